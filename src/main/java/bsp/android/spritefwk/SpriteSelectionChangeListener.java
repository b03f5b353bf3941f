package bsp.android.spritefwk;

/**
 * Event listener for events concerning sprite state changes.
 */
public interface SpriteSelectionChangeListener
{
	/**
	 * Called if the selection state of a sprite has changed.
	 * @param key		The identifier associated to the sprite instance.
	 * @param val		The new selection state of the sprite.
	 */
	public void selectionChanged(String key, boolean val);
}
