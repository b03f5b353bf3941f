package bsp.eclair.collectapples.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Nothing is usable until create(Resources) runs, and the bitmap must be decoded before
 * BasketCoordinates, which reads its size.
 */
public class Basket {

	// resource id of a bitmap
	protected int mID;
	
	// the bitmap itself
	protected Bitmap mBitmap =  null;
	
	// all the coordinates we need for the bitmap
	protected BasketCoordinates mCoordinates;
	
	// the speed the bitmap is moving at
	protected Speed mSpeed;
	

    /**
     * @param id			resource id of the bitmap
     */
	public Basket (int id) 
	{
		this.mID = id;
	}

	
	/**
	 * create all the stuff needed
	 * 
	 * @param res			resources
	 */
	public void create (Resources res) 
	{
		// Create the bitmap from the resource id
		mBitmap = BitmapFactory.decodeResource(res, mID); 	
		
		// Create the coordinates
		mCoordinates = new BasketCoordinates(this);
		
		// Create the speed	
		mSpeed = new Speed();
	
	}

	/**
	 * paint it
	 * @param c		Canvas
	 * @param p		Paint
	 */
	public void draw(Canvas c, Paint p)
	{
		c.drawBitmap(
				mBitmap, 
				mCoordinates.getX(), 
				mCoordinates.getY(),
				p);
	}


	/**
	 * set the position of the basket around the given x position,
	 * near the bottom of the screen
	 * 
	 * @param x				x position
	 * @param screenHeight	height of the screen
	 */
	public void setPosition (int x, int screenHeight)
	{
		int ht = mCoordinates.getHeight();	
		int wd = mCoordinates.getWidth();

		// getX adds wd/2 back. With wd = 40 and x = 200, the stored x is 160 and getX gives 180.
		mCoordinates.setXCentered(x - wd/2);
		// With ht = 30 and screenHeight = 480, the stored y is 420 and getY gives 435.
		mCoordinates.setY(screenHeight - ht * 2);
		
	}
	
	/**
	 * Getters
	 */
	public Bitmap getGraphic ()  				{ return mBitmap; }
	public BasketCoordinates  getCoordinates () { return mCoordinates; }
	public Speed getSpeed () 					{ return mSpeed; }
	
	
	
	/**
	 * cleanup after usage
	 */
	public void cleanup ()
	{
		// draw and setPosition fail after this until create runs again.
		mBitmap = null;
		mSpeed = null;
		mCoordinates = null;
		
	}
}
