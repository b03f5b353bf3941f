/*
 * Exercises SpriteManager with two sprites: drawing onto a Canvas and onto a SurfaceHolder,
 * finding a sprite by point, selection driven by touch along with the listener calls it makes,
 * selection by position and by id, and how a sprite's source and offset rectangles are built.
 * Pixels are read back in native graphics mode, and the bitmap surface shadow lets the holder path
 * be checked the same way as the canvas path.
 */
package bsp.android.spritefwk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;

import bsp.eclair.collectapples.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import surface.ShadowBitmapSurfaceView;

/**
 * Two 16x16 sprites cut from the middle of the app's images, at offsets (0,0) and (20,0): "a"
 * tells the common listener of its changes, "b" has a listener of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowBitmapSurfaceView.class)
public class SpriteManagerTest {

	/**
	 * Exact pixel values the test expects at sampled points of the apple and basket images; they
	 * hold only for those images.
	 */
	private static final int APPLE_RED = 0xFFE02020;
	private static final int BASKET_TAN = 0xFFD8A040;

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> common = new ArrayList<String>();
	private final List<String> own = new ArrayList<String>();
	/**
	 * The common listener records each event as "id selected", so the whole sequence can be
	 * compared at once.
	 */
	private final SpriteManager manager = new SpriteManager(context.getResources(),
			R.drawable.good_apple, R.drawable.my_apple_basket2, (id, selected) -> common.add(id + " " + selected));

	{
		// Takes the 16x16 region at (8,8) and places it at (0,0), so a covers x 0 to 16; b covers
		// x 20 to 36, leaving a gap at x 17 to 19.
		manager.addSprite("a", null, 8, 8, 16, 16, 0, 0);
		manager.addSprite("b", (id, selected) -> own.add(id + " " + selected), 8, 8, 16, 16, 20, 0);
	}

	@Test
	public void drawShowsEachSpritesRegionAtItsOffsetOnACanvasAndASurface() {
		// Selecting b makes it draw the basket, while a keeps the apple.
		manager.selectSprite(25, 5).setSelected(true);

		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		manager.draw(new Canvas(bitmap));
		assertDrawn(bitmap);

		SurfaceView view = new SurfaceView(context);
		// The shadow sizes its bitmap from the view, so the view is laid out at the same 40x20
		// first.
		view.layout(0, 0, 40, 20);
		manager.draw(view.getHolder());
		assertDrawn(((ShadowBitmapSurfaceView) Shadow.extract(view)).getBitmap());

		// A surface not created yet, whose lockCanvas gives null, gets no frame.
		manager.draw(new ShadowSurfaceView.FakeSurfaceHolder());
	}

	@Test
	public void touchSelectsTheSpriteUnderTheFingerAndTellsItsListener() {
		// Each down or move selects the sprite under x and unselects the other; up clears the
		// selection.
		touch(MotionEvent.ACTION_DOWN, 5);
		assertTrue(manager.checkSelectedById("a"));
		touch(MotionEvent.ACTION_DOWN, 25);
		assertFalse(manager.checkSelectedById("a"));
		assertTrue(manager.checkSelectedById("b"));
		touch(MotionEvent.ACTION_MOVE, 5);
		assertTrue(manager.checkSelectedById("a"));
		assertFalse(manager.checkSelectedById("b"));
		touch(MotionEvent.ACTION_UP, 5);
		assertFalse(manager.checkSelectedById("a"));

		// a's events come in exactly this order, and none of b's reach the common list.
		assertEquals(Arrays.asList("a true", "a false", "a true", "a false"), common);
		// Only b's first and last events are pinned; how many come between them is left open.
		assertEquals("b true", own.get(0));
		assertEquals("b false", own.get(own.size() - 1));
		assertTrue(own.stream().allMatch(event -> event.startsWith("b ")));
	}

	@Test
	public void selectionAndHitTests() {
		// Edges count as inside: (16,16) is a's bottom-right corner and (20,0) is b's top-left
		// corner.
		assertEquals("a", manager.selectSprite(16, 16).getId());
		assertEquals("b", manager.selectSprite(20, 0).getId());
		assertNull(manager.selectSprite(18, 5));
		assertNull(manager.selectSprite(5, 17));

		// Selecting all calls each sprite's listener once; position 0 is a, the first sprite
		// added.
		manager.setSelectionForAll(true);
		assertTrue(manager.checkSelectedByPosition(0));
		assertTrue(manager.checkSelectedById("b"));
		assertEquals(Arrays.asList("a true"), common);
		assertEquals(Arrays.asList("b true"), own);
		assertFalse(manager.checkSelectedByPosition(2));
		assertFalse(manager.checkSelectedById("c"));
		manager.setSelectionForAll(false);
		assertFalse(manager.checkSelectedByPosition(1));
	}

	@Test
	public void rectanglesTakeXAndWidthAcross() {
		Sprite sprite = new Sprite("c", null, null, null, 10, 20, 30, 40, 50, 60);
		manager.addSprite(sprite);
		// (80,100) is the far corner of the offset rectangle, again taken as inside.
		assertSame(sprite, manager.selectSprite(80, 100));
		// The source rectangle runs from x 10, y 20 to 10+30 and 20+40.
		assertEquals(new Rect(10, 20, 40, 60), sprite.getRect());
		assertEquals(new Rect(50, 60, 80, 100), sprite.getOffsetRect());
	}

	private void touch(int action, int x) {
		// y 5 lies inside both sprites' rows, so x alone decides which sprite is touched.
		manager.handleTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
	}

	// "a" shows the apple, "b" is selected and shows the basket, with nothing between them.
	private static void assertDrawn(Bitmap bitmap) {
		assertEquals(APPLE_RED, bitmap.getPixel(8, 8));
		assertEquals(BASKET_TAN, bitmap.getPixel(28, 8));
		// Zero in the gap and below the sprites shows that nothing is drawn outside their offset
		// rectangles on the fresh bitmap.
		assertEquals(0, bitmap.getPixel(18, 8));
		assertEquals(0, bitmap.getPixel(8, 18));
	}
}
