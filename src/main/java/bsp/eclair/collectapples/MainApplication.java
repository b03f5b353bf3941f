/*
 * Holds the game's shared state in static fields, which the menu, the game activity, the surface
 * view and the game loop thread all read and write.
 */
package bsp.eclair.collectapples;

import android.app.Application;
import android.content.Context;

import bsp.eclair.collectapples.graphic.GraphicObject;
import bsp.eclair.collectapples.levels.LevelAbstract;

import java.util.ArrayList;

public class MainApplication extends Application {
	
	public static Context mContext;
	public static boolean mGameOver;
	public static boolean bAppleNotCollected;
	public static boolean bUserTerminate;
	public static boolean bGameStarted;
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static int mNumApplesCollected;
	/**
	 * ActivityGame.initialize sets this to a new list for each game, and its cleanup sets it to
	 * null.
	 */
	public static ArrayList<GraphicObject> mGraphicsObjects;
	public static LevelAbstract mCurrentLevel;
}
