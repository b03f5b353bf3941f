package bsp.eclair.collectapples;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import bsp.android.AndroidHelper;

/* This is the main game loop thread. 
 * This is the thread that will be responsible for taking care of producing the moving 
 * objects on the game screen. The object moving sequences and its parameters are time dependent.
 * Hence we will be using a timer to determine when to add a new apple to the screen.
 */
public class MainThread extends Thread {
    /** Handle to the surface manager object we interact with */
    private SurfaceHolder mSurfaceHolder;
    private GameSurfaceView mPanel;
    private Handler mHandler;
    private volatile boolean mRun;
    private ActivityGame mParentActivity;
    
    public MainThread(SurfaceHolder surfaceHolder, GameSurfaceView panel, ActivityGame parentActivity) {
        mSurfaceHolder = surfaceHolder;
        mPanel = panel;
        mHandler = null;
        mRun = false;
        mParentActivity = parentActivity;
    }
    
    public void setRunning(boolean flag) {
    	mRun = flag;
    }
    
    @Override
    public void run() {
    	// A Handler created on a thread without a prepared Looper throws RuntimeException.
    	Looper.prepare();
    	mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {}
        };
        boolean bFirstTime = true;
        Canvas c = null;
        int timeElapsed = 0;
        while (mRun) {
        	// While the list is null nothing in this block runs, not even the sleep, so the loop
        	// repeats without pause until mRun turns false.
        	if (mPanel != null && MainApplication.mGraphicsObjects != null) {
				if (bFirstTime) {
					// Add one graphic object initially
					mPanel.addNewGraphic(Constants.ID_GOOD_APPLE);
					bFirstTime = false;
				}
				
				if (MainApplication.bAppleNotCollected) {
					// stopGame clears mRun, so the loop exits after this pass's sleep.
					mParentActivity.stopGame();
					mParentActivity.showGameOver();
				} else {
					try {
				    	c = mSurfaceHolder.lockCanvas(null);
				    	if (c != null) {
				    		synchronized (mSurfaceHolder) {
				    			// Back may have ended the game and released its objects while this
				    			// thread waited for the lock.
				    			if (!mRun) {
				    				break;
				    			}
				    			// Move all the graphics objects that are currently movable by a small amount
				    			mPanel.updatePhysics();
				    			mPanel.removeApplesInBasketRegion();
				    			
				    			// With a timer of 1500, the checks see 0, 500, 1000 and 1500, add an
				    			// apple and reset. A timer of 1200 adds one at 1500.
				    			if (MainApplication.mCurrentLevel.mAddApplesSleepTime <= timeElapsed) {
				    				mPanel.addNewGraphic(Constants.ID_GOOD_APPLE);
				    				timeElapsed = 0;
				    			}
				    			
				    			// Redraw canvas
				    			mPanel.onDraw(c);
				    		}
				    	}
				    } finally {
				    	// do this in a finally so that if an exception is thrown
				    	// during the above, we don't leave the Surface in an
				    	// inconsistent state
				    	if (c != null) {
				    		mSurfaceHolder.unlockCanvasAndPost(c);
				    	}
				    }
				}
				// Sleeping outside the lock lets touch events move the basket between frames.
				AndroidHelper.sleepSomeTime(Constants.MAIN_THREAD_SLEEP_TIME);		   
				timeElapsed += Constants.MAIN_THREAD_SLEEP_TIME;
        	}
        }// end while thread runs
        // Quitting first lets Looper.loop() return at once, so the thread ends with the game loop.
        mHandler.getLooper().quit();
        Looper.loop();
    }
    
    /**
     * This is the lock object shared with GameSurfaceView.onTouchEvent.
     */
    public SurfaceHolder getSurfaceHolder() {
    	return mSurfaceHolder;
	}
}
