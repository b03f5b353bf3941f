/*
 * Draws the game and applies its rules for each step: apples appear at the top, fall at the
 * level's speed and are collected inside the basket, and one that reaches the bottom is flagged as
 * missed. The game loop thread calls updatePhysics, removeApplesInBasketRegion, addNewGraphic when
 * its timer is due, and then onDraw, all while holding the surface holder's lock. Touches move the
 * basket under that same lock. Apples are kept in the shared list
 * MainApplication.mGraphicsObjects, and the basket is kept apart from them.
 */
package bsp.eclair.collectapples;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import bsp.eclair.collectapples.graphic.Basket;
import bsp.eclair.collectapples.graphic.BasketCoordinates;
import bsp.eclair.collectapples.graphic.GoodApple;
import bsp.eclair.collectapples.graphic.GraphicObject;
import bsp.eclair.collectapples.graphic.GraphicObjectCoordinates;
import bsp.eclair.collectapples.graphic.Speed;

import java.util.Iterator;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
    protected Handler mHandler;
    protected Basket mBasket;
    private ActivityGame mParentActivity;
    
    public GameSurfaceView(Context context, ActivityGame parent) {
        super(context);
        initialize(context, parent);
	}
    
    /**
     * Stores the screen size in MainApplication, where createBasket and each touch read it to
     * place the basket.
     */
    public void initialize(Context context, ActivityGame parent) {
    	mParentActivity = parent;
		MainApplication.mContext = context;
		MainApplication.mGameOver = false;
	    getHolder().addCallback(this);
	    setFocusable(true);
	    
	    Resources res = getResources();
	    
	    DisplayMetrics metrics = res.getDisplayMetrics();
	    MainApplication.mScreenWidth = metrics.widthPixels;
	    MainApplication.mScreenHeight = metrics.heightPixels;
	        
        mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {}
        };
    }
    
    /**
     * Every game gets a new basket at the bottom of the screen, since cleanup drops the last one.
     */
    public void createBasket() {
        mBasket = new Basket(R.drawable.my_apple_basket2);
        mBasket.create(getResources());
        mBasket.setPosition(MainApplication.mScreenWidth/2, MainApplication.mScreenHeight);
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
	
	@Override
    public void onDraw(Canvas canvas) {
		// Fills the screen with black, then draws the objects in list order and the basket last,
		// so the basket covers any apple beneath it.
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			
			for (GraphicObject graphic : MainApplication.mGraphicsObjects) {
				Bitmap bitmap = graphic.getGraphic();
				GraphicObjectCoordinates coords = graphic.getCoordinates();				
				canvas.drawBitmap(bitmap, coords.getX(), coords.getY(), null);
			}
			if (mBasket != null) {
				mBasket.draw(canvas, null);		
			}
		}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press counts. The first press starts a game through the activity. Later presses
		// move the basket to the touch x under the game loop's lock, so the basket never moves
		// partway through a frame.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!MainApplication.bGameStarted) {
				mParentActivity.startGame();
			} else {			
				if (ActivityGame.mMainThread != null) {
					synchronized (ActivityGame.mMainThread.getSurfaceHolder()) {
						int x = (int)event.getX();
						mBasket.setPosition(x, MainApplication.mScreenHeight);
			        }
			    }
			}
		}
	    return true;
	}
	
	/**
	 * To add new graphics at the top of the screen.
	 * Only ID_GOOD_APPLE is handled.
	 */
	public void addNewGraphic(int mode) {
		GraphicObject graphic = null;
		Resources res = getResources();

		DisplayMetrics metrics = res.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        
		// Example with a 480 pixel screen and a 40 pixel apple: an x of 10 fails the left check
		// and becomes 30, an x of 470 fails the right check and becomes 450, and the stored left
		// edge is x minus 20, giving 10 or 430.
		int x = (int)(Math.random()*1000)%screenWidth;
		int y = Constants.START_Y;
		
		if (mode == Constants.ID_GOOD_APPLE) {
			graphic = new GoodApple(R.drawable.good_apple);
		}
		graphic.create(res);
		
		
		// Check limits
		int width = graphic.getGraphic().getWidth();
		int height = graphic.getGraphic().getHeight();
		
		int bWidth = width/2;
		int bHeight = height/2;
		
		if (x - bWidth < 0) {
			x += bWidth;
		}
		
		if (x + width > screenWidth) {
			x -= bWidth;
		}
		
		graphic.getCoordinates().setX(x - bWidth);
		// The top edge starts at START_Y minus half the apple's height, so a taller apple begins
		// partly above the screen.
		graphic.getCoordinates().setY(y - bHeight);
		
		MainApplication.mGraphicsObjects.add(graphic);
	}
	
	public void updatePhysics() {		
		for (GraphicObject graphic : MainApplication.mGraphicsObjects) {
			if (graphic.isMovable()) {
				GraphicObjectCoordinates coord = graphic.getCoordinates();				
				Speed speed = graphic.getSpeed();
				// The fall speed of the level picked on the menu
				speed.setY(MainApplication.mCurrentLevel.mSpeedY);
				if (speed.getYDirection() == Constants.Y_DIRECTION_DOWN) {
					// Adjust y coordinate
					coord.setY(coord.getY() + speed.getY());
				}
				
				// If the object passes the bottom of the view, rest it on the bottom and mark the apple as missed
				if (coord.getY() + graphic.getGraphic().getHeight() > getHeight()) {
					// This sets y to the view height minus the apple height. With 800 and 60, an
					// apple at 750 ends at 740.
					coord.setY(coord.getY() + getHeight() - (coord.getY() + graphic.getGraphic().getHeight()));
					graphic.setMovable(false);
					// On its next step, the game loop reads this flag and ends the game.
					MainApplication.bAppleNotCollected = true;
				}
			}
		}
	}
	
	
	
	public boolean isAppleInTheBasket(Basket basket, GraphicObject graphic) {
		boolean retVal = false;
		if (basket != null && graphic != null) {
			GraphicObjectCoordinates objCoord = graphic.getCoordinates();
			int cX = objCoord.getX() + objCoord.getWidth()/2;
			int cY = objCoord.getY() + objCoord.getHeight()/2;
			BasketCoordinates bCoord = basket.getCoordinates();
			int bX = bCoord.getX();
			int bY = bCoord.getY();
			int bWd = bCoord.getWidth();
			
			// The apple's centre must lie within the basket's horizontal span, ends included, and
			// at or below the basket's top. An apple at x 100 with width 40 has its centre at 120,
			// which is inside a basket spanning 90 to 170.
			if (cX >= bX && cX <= bX + bWd && cY >= bY) {
				retVal = true;
			}
		}
		return retVal;
	}
	
	public void removeApplesInBasketRegion() {
		if (MainApplication.mGraphicsObjects != null) {
			Iterator<GraphicObject> iterator = MainApplication.mGraphicsObjects.iterator();
			while (iterator.hasNext()) {
				GraphicObject graphic = iterator.next();
				if (graphic.isMovable()) {
					if(isAppleInTheBasket(mBasket, graphic)) {
						// Only the first apple found in the basket is collected per call
						MainApplication.mGraphicsObjects.remove(graphic);
						MainApplication.mNumApplesCollected++;
						// Leaving the loop right after the removal also stops the iterator from
						// moving on over a list that has changed.
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Drops the basket, so createBasket must build a new one before the next game can draw it.
	 */
	public void cleanup() {
		if (mBasket != null) {
			mBasket.cleanup();
			mBasket = null;
		}
	}
}
