package bsp.android.spritefwk;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Vector;

/**
 * Manages the whole set of sprites.
 */
public class SpriteManager
{
	/**
	 * List of all sprites managed by this object.
	 */
	protected Vector<Sprite> 			mSprites;
	
	/**
	 * Listener, which will be informed about state changes,
	 * if a sprite has no specific event listener.
	 */
	protected SpriteSelectionChangeListener mCommonListener;
	
	/**
	 * Reference to the sprite that was processed in the last call.
	 * At any time this sprite will be the selected sprite.
	 * If it corresponds to null, no sprite is selected.
	 */
	protected Sprite					mPreviousSelection;
	
	/**
	 * Image to be used if a sprite is not selected.
	 */
	protected ImageHolder 				mStandardImageHolder;
	
	/**
	 * Image to be used if a sprite is selected.
	 */
	protected ImageHolder 				mSelectedImageHolder;
	
	/**
	 * Constructor.
	 * Creates an empty list of sprites and loads all required images.
	 * Loaded images may be used by newly created sprites.
	 * @param res				Application Resources.
	 * @param standardImageId	Resource Id of the image which will be used as standard image for sprites
	 * @param selectedImageId	Resource Id of the image which will be used as selection image for sprites
	 * @param listener 			Object that should be informed about sprite state changes 
	 * 							if the sprite itself didn't define a specific listener.
	 */
	public SpriteManager(
			Resources res,
			int standardImageId,
			int selectedImageId,
			SpriteSelectionChangeListener listener)
	{
		mSprites = new Vector<Sprite>();
		
		mCommonListener = listener;
		
		mPreviousSelection = null;
		
		// Both bitmaps are decoded once here and shared by every sprite created through
		// addSprite(String, ...).
		mStandardImageHolder = new ImageHolder(res,standardImageId);
		mSelectedImageHolder = new ImageHolder(res,selectedImageId);		
	}
	
	/**
	 * Adds a new sprite at the end of the sprite list.
	 * New sprites use the sprite images that were set at construction time of this object.
	 * @param id		Identifier of the new sprite.
	 * @param listener	Listener of the new sprite, may be null.
	 * @param posX		Position of the image in the source rectangle.
	 * @param posY		Position of the image in the source rectangle.
	 * @param width		Width of the image in source and destination rectangle.
	 * @param height	Height of the image in source and destination rectangle.
	 * @param offsetX	Position of the image in the destination rectangle.
	 * @param offsetY	Position of the image in the destination rectangle.
	 * 
	 */
	public void addSprite(String id,SpriteSelectionChangeListener listener,int posX,int posY,int width,int height,int offsetX,int offsetY)
	{
		Sprite sp = new Sprite(id,listener,mStandardImageHolder,mSelectedImageHolder,posX,posY,width,height,offsetX,offsetY);
		mSprites.add(sp);
	}
	
	/**
	 * Adds a new sprite at the end of the sprite list.
	 * The provided sprite has to use the sprite images that were set at construction time of this object.
	 * @param sp	reference to the Sprite object
	 */
	public void addSprite(Sprite sp)
	{
		// The sprite is added as given. Its images are not checked against this manager's holders.
		mSprites.add(sp);
	}
	
	/**
	 * Sets the listener object that will receive updates for sprites with no defined listener.
	 * @param listener	instance of the listener
	 */
	public void setCommondListener(SpriteSelectionChangeListener listener)
	{
		mCommonListener = listener;
	}
	
	/**
	 * @return	instance of the common listener.
	 * 			Can be null.
	 */
	public SpriteSelectionChangeListener getCommonListener()
	{
		return mCommonListener;
	}
	
	/**
	 * Sets the selection state of all sprites.
	 * @param flag	selection state that should be set.
	 */
	public void setSelectionForAll(boolean flag)
	{
		int size = mSprites.size();
		for (int i = 0; i<size; i++)
		{
			Sprite sp = mSprites.get(i);
			// setSelected already notifies the sprite's own listener. The common listener is
			// called only when there is none, so each change reaches exactly one listener.
			sp.setSelected(flag);
			if (!sp.hasListener())
			{
				if (mCommonListener != null)
				{
					mCommonListener.selectionChanged(sp.getId(),flag);
				}
			}
		}
	}
	
	/**
	 * Checks whether a points lies inside a sprite.
	 * If so the sprite is returned. Otherwise null is returned.
	 * @param x	value for the x-coordinate
	 * @param y	value for the y-coordinate
	 * @return	if a sprite could be found, a reference to the sprite object is returned
	 * 			otherwise null is returned.
	 */
	public Sprite selectSprite(int x, int y)
	{
		int size = mSprites.size();
		Sprite retVal = null;
		// Sprites are tested in insertion order and the first hit wins, so where sprites overlap
		// the earliest added one is returned.
		for (int i = 0; i<size; i++)
		{
			Sprite sp = mSprites.get(i);
			if(sp.isInside(x, y))
			{
				retVal = sp;
				break;			
			}
		}
		return retVal;
	}
	
	/**
	 * @param idx	Position in the list of all sprites.
	 * @return	True if the sprite is selected.
	 * 			False if the sprite is not selected or if the position is not valid.
	 */
	public boolean checkSelectedByPosition(int idx)
	{
		boolean retVal = false;
		if (idx >= 0 && idx < mSprites.size())
		{
			Sprite sp = mSprites.get(idx);
			retVal = sp.isSelected();
		}
		return retVal;
	}
	
	/**
	 * @param id	Identifier of the sprite object.
	 * @return	True if the sprite is selected.
	 * 			False if the sprite is not selected or if no sprite with that id could be found.
	 */
	public boolean checkSelectedById(String id)
	{
		boolean retVal = false;
		int size = mSprites.size();
		for (int i = 0; i<size; i++)
		{
			Sprite sp = mSprites.get(i);
			// The loop does not stop at a match, so with duplicate ids the last matching sprite
			// decides. A null id throws NullPointerException.
			if (id.equals(sp.getId()) )
			{
				retVal = sp.isSelected();
			}
		}
		return retVal;
	}
	
	/**
	 * Draws all sprites to a canvas object. Usually the canvas of a GUI component is used.
	 * @param c		Canvas where the sprites should be drawn.
	 */
	public void draw(Canvas c)
	{
		int size = mSprites.size();
		for (int i = 0; i<size; i++)
		{
			Sprite sp = mSprites.get(i);
			sp.draw(c);
		}
	}
	
	/**
	 * Draws all sprites to a certain SurfaceHolder.
	 * @param holder	SurfaceHolder of the SurfaceView 
	 * 					where the sprites should be drawn.
	 */
	public void draw(SurfaceHolder holder)
	{
		// The canvas is posted only after every sprite has been drawn, so a frame never shows a
		// partial set. While the surface is not there, lockCanvas gives null and nothing is drawn.
		Canvas c = holder.lockCanvas();
		if (c != null)
		{
			draw(c);
			holder.unlockCanvasAndPost(c);
		}
	}
	
	/**
	 * Sets the selection state for a certain sprite.
	 * @param sprite	The sprite instance.
	 * @param flag		The selection state which a sprite can have.
	 */
	protected void setSelectionFlagForSprite(Sprite sprite, boolean flag)
	{
		// Null is accepted so callers can pass a missed hit or an empty previous selection
		// directly.
		if (sprite!=null)
		{
			 sprite.setSelected(flag);
			 if (!sprite.hasListener())
			 {
				 if (mCommonListener != null)
				 {
					 mCommonListener.selectionChanged(sprite.getId(),flag);
				 }
			 }
		}
	}
	
	/**
	 * Handles a Touch Event. Forwards the event to the corresponding handler functions.
	 * @param event	The touch event.
	 */
	public void handleTouchEvent(MotionEvent event)
	{
	     // Coordinates are truncated to whole pixels before the hit test.
	     int x=(int)event.getX();
	     int y=(int)event.getY();
	     
	     Sprite sp = selectSprite(x, y); 
	     
	     // getAction is compared unmasked, so multi-touch pointer actions and ACTION_CANCEL match
	     // no branch and change nothing.
	     if (event.getAction() == MotionEvent.ACTION_DOWN)
	     {
	         handleActionDown(sp, x, y);
	     }
	     else if (event.getAction() == MotionEvent.ACTION_MOVE)
	     {
	    	 handleActionMove(sp, x, y);
	     }
	     else if (event.getAction() == MotionEvent.ACTION_UP)
	     {
	    	 handleActionUp(sp, x, y);
	     }
	}
	
	/**
	 * Handles an action down event type.
	 * The clicked sprite is marked as selected.
	 * @param sp	The sprite that was clicked or null 
	 * 				if no sprite was hit.
	 * @param x		touch event x-position
	 * @param y		touch event y-position
	 */
	public void handleActionDown(Sprite sp, int x, int y)
	{
		// if there is another sprite, then the selection flag
		// has to be reset
		setSelectionFlagForSprite(mPreviousSelection,false);
		
		// The previous selection is cleared first, so touching the already selected sprite reports
		// false then true for it and leaves it selected.
		setSelectionFlagForSprite(sp,true);
		
		mPreviousSelection = sp;
	}
	
	/**
	 * Handles an action up event type.
	 * The selection flag is removed.
	 * @param sp	The sprite that was clicked or null 
	 * 				if no sprite was hit.
	 * @param x		touch event x-position
	 * @param y		touch event y-position
	 */
	public void handleActionUp(Sprite sp, int x, int y)
	{
		// the sprite under the touch point is deselected
		setSelectionFlagForSprite(sp,false);
		
		// The stored selection is forgotten even when the release point missed every sprite.
		mPreviousSelection = null;
	}
	
	/**
	 * Handles an action move event type.
	 * When moving the mouse, all sprites that are hit, are selected 
	 * and all others are not selected.
	 * @param sp	The sprite that was clicked or null 
	 * 				if no sprite was hit.
	 * @param x		touch event x-position
	 * @param y		touch event y-position
	 */
	public void handleActionMove(Sprite sp, int x, int y)
	{
		// if there is another sprite, then the selection flag
		// has to be reset
		if (sp!=mPreviousSelection)
		{
			setSelectionFlagForSprite(mPreviousSelection,false);
		}
		// The sprite under a moving finger is notified true on each move event. With no hit,
		// nothing stays selected.
		setSelectionFlagForSprite(sp,true);
		mPreviousSelection = sp;
	}
	
	/**
	 * Cleans up all resources. Should be called when this SpriteManager is no longer needed so that 
	 * GC is able to clean up all sprites and used bitmaps.
	 */
	public void cleanup()
	{
		// Sprites are cleaned before the shared holders. Afterwards mSprites is null and any
		// further call on this manager throws NullPointerException.
		for (Sprite s : mSprites)
		{
			s.cleanup();
		}
		mSprites.clear();
		mSprites = null;
		mPreviousSelection = null;
		mCommonListener = null;
		mStandardImageHolder.cleanup();
		mStandardImageHolder = null;
		mSelectedImageHolder.cleanup();
		mSelectedImageHolder = null;
	}
}
