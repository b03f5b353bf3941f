package bsp.eclair.collectapples.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GoodApple extends GraphicObject {

	// the bitmap itself. It is just one bitmap for all objects
	public static Bitmap mBitmap =  null;

	// resource id of a bitmap
	protected int mID;

	
	/**
	 * Constructor 
	 */
	public GoodApple (int id) 
	{
		this.mID = id;
	}

	/**
	 * Only the first instance decodes the bitmap. Ids given to later instances are ignored.
	 */
	@Override
	public void create(Resources res) 
	{
		
		// if it is the first object coming here
		if (mBitmap == null)
		{
			// Create the bitmap from the resource id
			mBitmap = BitmapFactory.decodeResource(res, mID);
		}

		// create all common stuff	
		super.create(mBitmap);
	}


}
