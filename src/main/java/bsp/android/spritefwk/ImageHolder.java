package bsp.android.spritefwk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Represents an image that can be used by a sprite.
 */
public class ImageHolder
{
	protected int 		mID;
	protected Bitmap 	mBitmap;
	
	/**
	 * Constructor. Creates an empty holder.
	 */
	public ImageHolder()
	{
		mID = 0;
		mBitmap = null;
	}
	
	/**
	 * Constructor.
	 * @param  res	Resources of the current activity.
	 * @param  id	Resource identifier of the image which should be loaded.
	 */
	public ImageHolder(Resources res, int id)
	{
		mID = id;
		// decodeResource returns null if the resource cannot be decoded. getWidth and getHeight
		// then throw NullPointerException.
		mBitmap = BitmapFactory.decodeResource(res,mID);
	}

	/**
	 * @return The width of the image in pixels.
	 */
	public int getWidth()
	{
		return mBitmap.getWidth();
	}
	
	/**
	 * @return The height of the image in pixels.
	 */
	public int getHeight()
	{
		return mBitmap.getHeight();
	}
	
	/**
	 * @return	The Bitmap that represents the image.
	 */
	public Bitmap getGraphic()
	{
		return mBitmap;
	}

	/**
	 * Cleans up all resources. Should be called when the ImageHolder is no longer needed so that 
	 * GC is able to clean up the Bitmap and free memory.
	 */
	public void cleanup()
	{
		// After this, as with the empty constructor, getGraphic returns null and the size getters
		// throw.
		mBitmap = null;
	}
}
