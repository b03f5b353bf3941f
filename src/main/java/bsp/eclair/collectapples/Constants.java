package bsp.eclair.collectapples;

public class Constants {
	public static final int ID_GOOD_APPLE = 0;
	public static final int ID_BAD_APPLE = 1;
	/**
	 * Movement per frame in pixels. At one frame per 500 ms, SPEED_Y of 2 gives 4 pixels a second.
	 */
	public static final int SPEED_X = 2;
	public static final int SPEED_Y = 2;
	public static final int START_Y = 5;
	/**
	 * The game loop counts time in steps of this value, so a level's apple timer that is not a
	 * multiple of it fires at the next step past it.
	 */
	public static final int MAIN_THREAD_SLEEP_TIME = 500;
	public static final int Y_DIRECTION_UP = -1;
	public static final int Y_DIRECTION_DOWN = 1;
	public static final int X_DIRECTION_LEFT = -1;
	public static final int X_DIRECTION_RIGHT = 1;
	public static final int LEVEL_EASY = 0;
	public static final int LEVEL_MEDIUM = 1;
	public static final int LEVEL_HARD = 2;
	public static final int LEVEL_AARGH = 3;
}
