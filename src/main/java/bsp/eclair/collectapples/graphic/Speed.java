package bsp.eclair.collectapples.graphic;

import bsp.eclair.collectapples.Constants;

public class Speed {

	// movement per frame in y direction
	private int mY;
	
	// direction of the y movement
	private int mYDirection;
	
	/**
	 * A new object moves down at SPEED_Y.
	 */
	public Speed ()
	{
		mY = Constants.SPEED_Y;
		mYDirection = Constants.Y_DIRECTION_DOWN;
	}

	// Getters and Setters of the y movement.
	public int getY ()  				{ return mY; }
	public void setY (int value)  		{ this.mY = value; }
	public int getYDirection ()  		{ return mYDirection; }

}
