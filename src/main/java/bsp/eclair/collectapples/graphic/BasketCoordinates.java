package bsp.eclair.collectapples.graphic;

public class BasketCoordinates {

	// the parent class we are keeping coordinates
	private Basket mParent; 
	
	// the coordinates of the object
	private int mX;
	private int mY;
	
	// the dimension of the bitmap
	private int mWd;
	private int mHt;
	
	/**
	 * The parent's bitmap must already be decoded, and its size is read only once, here.
	 */
	public BasketCoordinates (Basket parent)
	{
		// the parent
		this.mParent = parent;
		
		// initial position
		mX = 100;
		mY = 0;
		
		// Get the size of the object
		mWd = mParent.getGraphic().getWidth();
		mHt = mParent.getGraphic().getHeight();
	}

	// Getters and Setters of X Coordinate.
	// getX returns the stored value shifted by half the width.
	public int getX ()  			{ return mX + mWd/2; }
	public void setX (int value)  	{ this.mX = value; }
	/**
	 * setXCentered(v) followed by getX returns exactly v, even for odd widths.
	 */
	public void setXCentered (int value)  	{ this.mX = value - mWd/2; }

	// Getters and Setters of Y Coordinate.
	// getY returns the stored value shifted by half the height.
	public int getY ()  			{ return mY + mHt/2;  }
	public void setY (int value) 	{ this.mY = value; }
	public void setYCentered (int value) 	{ this.mY = value - mHt/2; }
	
	// width 
	public int getWidth ()			{ return mWd;}

	// height 
	public int getHeight ()			{ return mHt;}

	/**
	 * Prints the stored values, not the shifted ones from getX and getY.
	 */
	@Override
	public String toString() 		{ return "Coordinates: (" + mX +"/" +mY +")"; }

}
