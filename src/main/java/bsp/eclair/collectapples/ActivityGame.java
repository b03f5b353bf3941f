package bsp.eclair.collectapples;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import bsp.android.AndroidHelper;
import bsp.eclair.collectapples.graphic.GraphicObject;

import java.util.ArrayList;

/**
 * Game screen. mGamePanel and mMainThread are static so the surface view's touch handler can reach
 * the running thread through this class.
 */
public class ActivityGame extends Activity {
	
	public static GameSurfaceView mGamePanel;
	public static MainThread mMainThread;
	protected Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mGamePanel = new GameSurfaceView(this, this);
		setContentView(mGamePanel);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {}
		};
		
		initialize();		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AndroidHelper.showToast(this, "Tap screen to start.", Toast.LENGTH_SHORT);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets bUserTerminate so ActivityMain.onResume shows the apple count. The key still goes
		// on to super, which finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainApplication.bUserTerminate = true;
			// Like a missed apple, it stops the game loop before showGameOver.
			stopGame();
			showGameOver();
		}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onDestroy() {
		// A screen closed without Back also ends its game loop.
		stopGame();
		super.onDestroy();
	}
	
	/**
	 * Called from onCreate and from every startGame, so each game starts with a zero count and a
	 * new empty object list. The level stays the one picked on the menu.
	 */
	public static void initialize() {
		MainApplication.bAppleNotCollected = false;
		MainApplication.mNumApplesCollected = 0;
		MainApplication.mGraphicsObjects = new ArrayList<GraphicObject>();
		MainApplication.mGameOver = false;
		MainApplication.bUserTerminate = false;
		MainApplication.bGameStarted = false;
	}
	
	/**
	 * A new MainThread is made for each game because a Java Thread can be started only once.
	 */
	public void startGame() {
		initialize();
		mGamePanel.createBasket();
		
		MainApplication.bGameStarted = true;
		mMainThread = new MainThread(mGamePanel.getHolder(), 
	    						     mGamePanel, this);
		startThreads();
	}
	
	/**
	 * Clearing mMainThread lets the next tap build a fresh thread. The old one leaves its loop
	 * once it reads mRun as false.
	 */
	public void stopGame() {
		MainApplication.mGameOver = true;
		MainApplication.bGameStarted = false;
		if (mMainThread != null) {
			mMainThread.setRunning(false);
		}
		mMainThread = null;
	}
	
	public void startThreads() {
		// Start game loop thread
		if (mMainThread != null) {
			mMainThread.setRunning(true);
			mMainThread.start();
		}
	}

	
	/**
	 * This only takes effect while the thread is still inside its while loop. Once run() has
	 * passed the loop, setting the flag again does not resume it.
	 */
	public void continueThreads() {
		// Let the game loop thread run again
		MainApplication.mGameOver = false;
		if (mMainThread != null) {
			mMainThread.setRunning(true);
		}
	}
	
	public void pauseThreads() {
		// Stop game loop thread
		MainApplication.mGameOver = true;
		MainApplication.bGameStarted = false;
		if (mMainThread != null) {
			mMainThread.setRunning(false);
		}
	}
	
	public void showGameOver() {
		// Mark the game as not started and release the graphics
		MainApplication.bGameStarted = false;		
		
		// Waits for a frame that the game thread draws under the same lock.
		synchronized (mGamePanel.getHolder()) {
			cleanup();
		}
	}
	
	/**
	 * After this, mGraphicsObjects is null until initialize runs again. The game loop skips its
	 * frame work while the list is null.
	 */
	public void cleanup() {
		if (MainApplication.mGraphicsObjects != null) {
			for (GraphicObject graphic : MainApplication.mGraphicsObjects) {
				graphic.cleanup();
			}
			MainApplication.mGraphicsObjects.clear();
			MainApplication.mGraphicsObjects = null;
		}
		mGamePanel.cleanup();
	}

}
