/*
 * Stand-in for the device's display surface, on the test class path only. Robolectric's own
 * SurfaceView holder returns null from lockCanvas; this shadow's holder hands out a Canvas on a
 * Bitmap of the view's size, so that what is drawn on the surface can be seen. Use it with
 * @Config(shadows = ShadowBitmapSurfaceView.class).
 */
package surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {

	@RealObject
	private SurfaceView surfaceView;

	private Bitmap bitmap;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			int width = surfaceView.getWidth();
			int height = surfaceView.getHeight();
			if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bitmap);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** The surface's pixels, as last drawn. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
