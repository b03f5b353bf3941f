package bsp.eclair.collectapples.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Until create runs, the getters return null and isMovable is false.
 */
public abstract class GraphicObject {

	// the bitmap itself
	public Bitmap mBitmap =  null;
	
	// all the coordinates we need for the bitmap
	protected GraphicObjectCoordinates mCoordinates;
	
	// the speed the bitmap is moving at
	protected Speed mSpeed;
	
	// movable flag
	protected boolean bMovable;
	

	public GraphicObject () 
	{
		mBitmap = null;
		mCoordinates = null;
		mSpeed = null;
		bMovable = false;
	}

	
	/**
	 * create all the stuff needed
	 * 
	 * @param bitmap		the bitmap to use
	 */
	public void create (Bitmap bitmap) 
	{
		// Store the given bitmap
		mBitmap = bitmap;
		
		// Create the coordinates
		mCoordinates = new GraphicObjectCoordinates(this);
		
		// Create the speed	
		mSpeed = new Speed();

		// Normally an object is movable
		bMovable = true;
	}

	
	/**
	 * Getters
	 */
	public Bitmap getGraphic ()  				{ return mBitmap; }
	public GraphicObjectCoordinates  getCoordinates () { return mCoordinates; }
	public Speed getSpeed () 					{ return mSpeed; }
	public void setMovable (boolean flag) 		{ bMovable = flag; }
	public boolean isMovable () 				{ return bMovable; }
	
	
	/**
	 * cleanup after usage
	 */
	public void cleanup ()
	{
		mBitmap = null;
		mSpeed = null;
		mCoordinates = null;
	}
	
	/**
	 * create the object. Has to be implemented in a derived class
	 * @param res			resources
	 */
	public abstract void create (Resources res);
}
