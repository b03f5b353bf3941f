package bsp.android.spritefwk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Graph representation of a sprite.
 */
public class Sprite
{
	/**
	 * Identifier. Used to distinguish between different sprite objects.
	 */
	protected String mId;
	
	/**
	 * Listener, which is informed about state changes, e.g., the selection state changes.
	 */
	protected SpriteSelectionChangeListener mListener;
	
	/**
	 * ImageHolder that should be drawn if the sprite is not selected.
	 */
	protected ImageHolder 				mStandardImage;
	
	/**
	 * ImageHolder that should be drawn if the sprite is selected.
	 */
	protected ImageHolder 				mSelectedImage;
	
	/**
	 * Selection state.
	 */
	protected boolean 					bSelected;
	
	/**
	 * Position of the source rectangle.
	 */
	protected int 						mPosX;
	
	/**
	 * Position of the source rectangle.
	 */
	protected int 						mPosY;
	
	/**
	 * Width of the source and destination rectangle.
	 */
	protected int 						mWidth;
	
	/**
	 * Height of the source and destination rectangle.
	 */
	protected int 						mHeight;
	
	/**
	 * Position of the destination rectangle.
	 * Allows to draw the image e.g., in a grid. The destination rectangle
	 * defines the actual position on the (possibly scaled) canvas.
	 */
	protected int 						mOffsetX;
	
	/**
	 * Position of the destination rectangle.
	 * @see {@link #mOffsetX}
	 */
	protected int 						mOffsetY;
	
	/**
	 * Constructor.
	 * 
	 * @param id			Identifier to distinguish between different sprite objects.
	 * @param listener		Listener which is informed about state changes.
	 * @param standardImage	Image holder of the image which should be drawn if the sprite is not selected.
	 * @param selectedImage	Image holder of the image which should be drawn if the sprite is selected.
	 * @param posX			Left position of the source rectangle.
	 * @param posY			Top position of the source rectangle.
	 * @param width			Width of the source and destination rectangle.
	 * @param height		Height of the source and destination rectangle.
	 * @param offsetX		Left position of the destination rectangle.
	 * @param offsetY		Top position of the destination rectangle.
	 */
	public Sprite(String id,SpriteSelectionChangeListener listener,ImageHolder standardImage,ImageHolder selectedImage,int posX,int posY,int width,int height,int offsetX,int offsetY)
	{
		// Sprites created through SpriteManager share their image holders with other sprites, so
		// this object only stores references and never releases the bitmaps.
		mId = id;
		mListener = listener;
		mStandardImage = standardImage;
		mSelectedImage = selectedImage;
		
		bSelected = false;
		
		mPosX = posX;
		mPosY = posY;
		mWidth = width;
		mHeight = height;
		
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}
	
	/**
	 * @return The id associated to the sprite.
	 */
	public String getId()
	{
		return mId;
	}
	
	/**
	 * Sets the left position of the source rectangle.
	 */
	public void setX(int val)
	{
		mPosX = val;
	}
	
	/**
	 * Sets the top position of the source rectangle.
	 */
	public void setY(int val)
	{
		mPosY = val;
	}
	
	/**
	 * Sets the width of the source and destination rectangle.
	 */
	public void setWidth(int val)
	{
		mWidth = val;
	}
	
	/**
	 * Sets the height of the source and destination rectangle.
	 */
	public void setHeight(int val)
	{
		mHeight = val;
	}
	
	/**
	 * Sets the left position of the destination rectangle.
	 */
	public void setOffsetX(int val)
	{
		mOffsetX = val;
	}
	
	/**
	 * Sets the top position of the destination rectangle.
	 */
	public void setOffsetY(int val)
	{
		mOffsetY = val;
	}
	
	/**
	 * Gets the sprites rectangle i.e., the source rectangle.
	 */
	public Rect getRect()
	{
		Rect r = new Rect(mPosX,mPosY,mPosX+mWidth,mPosY+mHeight);
		return r;
	}
	
	/**
	 * Gets the offset rectangle i.e., the destination rectangle.
	 */
	public Rect getOffsetRect()
	{
		Rect r = new Rect(mOffsetX,mOffsetY,mOffsetX+mWidth,mOffsetY+mHeight);
		return r;
	}
	
	/**
	 * Sets the sprite overwriting listener.
	 * @param listener	Listener to be set. Overwrites existing listeners.
	 */
	public void setListener(SpriteSelectionChangeListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * @return	The instance to the currently set listener.
	 */
	public SpriteSelectionChangeListener getListener()
	{
		return mListener;
	}
	
	/**
	 * @return	True if a listener was set.
	 * 			Otherwise False is returned.
	 */
	public boolean hasListener()
	{
		return (mListener != null);
	}
	
	/**
	 * @return	True if the sprite is selected.
	 * 			Otherwise False is returned.
	 */
	public boolean isSelected()
	{
		return bSelected;
	}
	
	/**
	 * Sets the selection flag.
	 * @param flag	True if the sprite should be selected
	 * 				False if the sprite should not be selected
	 */
	public void setSelected(boolean flag)
	{
		// The listener is called even when the flag does not change. Only this sprite's own
		// listener is notified here; a SpriteManager informs its common listener separately.
		bSelected = flag;
		
		if (null != mListener)
		{
			mListener.selectionChanged(mId,bSelected);
		}
	}
	
	/**
	 * Toggles the selection state of the sprite.
	 */
	public void toggleSelection()
	{
		// Like setSelected, this notifies only the sprite's own listener, passing the new state.
		bSelected = !bSelected;
		
		if (null != mListener)
		{
			mListener.selectionChanged(mId,bSelected);
		}
	}
	
	/**
	 * Sets a new position.
	 * @param x	value for the x-coordinate
	 * @param y value for the y-coordinate
	 */
	public void setPosition(int x, int y)
	{
		// This moves the source rectangle, which picks the part of the bitmap to draw. The
		// on-screen position comes from the offsets and is what getPositionX/getPositionY report.
		mPosX = x;
		mPosY = y;
	}
	
	/**
	 * Sets a new position. Position coordinates are centered with the width/2 and height/2
	 * of the underlying image.
	 * @param x	value for the x-coordinate
	 * @param y value for the y-coordinate
	 */
	public void setPositionCentered(int x, int y)
	{
		// Integer division rounds down. With width 31 and x 100, the left edge becomes 85.
		mPosX = x - mWidth/2;
		mPosY = y - mHeight/2;
	}
	
	/**
	 * @return	The x-position of the destination rectangle.
	 */
	public int getPositionX()
	{
		return mOffsetX;
	}
	
	/**
	 * @return	The y-position of the destination rectangle.
	 */
	public int getPositionY()
	{
		return mOffsetY;
	}
	
	/**
	 * @return	The width of the source rectangle.
	 */
	public int getWidth()
	{
		return mWidth;
	}
	
	/**
	 * @return	The height of the source rectangle.
	 */
	public int getHeight()
	{
		return mHeight;
	}
	
	/**
	 * Checks whether a coordinate (e.g., given by a touch event) lies within the sprites bounds.
	 * @param x	value for the x-coordinate
	 * @param y value for the y-coordinate
	 * @return	true if the test coordinates are inside the of the sprite
	 * 			false otherwise.
	 */
	public boolean isInside(int x, int y)
	{
		boolean retVal = false;
		
		// Both edges are inclusive, so a sprite at offset 0 with width 10 accepts x from 0 to 10.
		if (	x >= mOffsetX
			&&  x <= (mOffsetX + mWidth)
			&&	y >= mOffsetY
			&&	y <= (mOffsetY + mHeight) )
		{
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * Draws the sprite onto a canvas which might then be displayed.
	 * @param c	Canvas to draw on.
	 * @param p	Paint to use, may be null.
	 */
	public void draw(Canvas c, Paint p)
	{
		// Source and destination share width and height, so the bitmap region is copied without
		// scaling.
		Rect srcRect = new Rect(
				mPosX,
				mPosY,
				mPosX + mWidth,
				mPosY + mHeight);
		
		Rect destRect = new Rect(
				mOffsetX,
				mOffsetY,
				mOffsetX + mWidth,
				mOffsetY + mHeight);
		
		if (bSelected)
		{
			// A selected sprite with no selected image draws nothing. It does not fall back to the
			// standard image.
			if(null != mSelectedImage)
			{
				c.drawBitmap(mSelectedImage.getGraphic(),srcRect,destRect,p);
			}
		}
		else
		{
			if(null != mStandardImage)
			{
				c.drawBitmap(mStandardImage.getGraphic(),srcRect,destRect,p);
			}
		}
	}
	
	/**
	 * Draws the sprite onto a canvas which might then be displayed.
	 * @param c	Canvas to draw on.
	 */
	public void draw(Canvas c)
	{
		draw(c,null);
	}
	
	/**
	 * Cleans up all resources. Should be called when the Sprite is no longer needed so that 
	 * GC is able to clean up the used bitmaps and listener objects and free memory.
	 */
	public void cleanup()
	{
		// This only drops references. The shared holders are cleaned by whoever created them, and
		// drawing afterwards draws nothing.
		mStandardImage = null;
		mSelectedImage = null;
		mListener = null;
	}
}
