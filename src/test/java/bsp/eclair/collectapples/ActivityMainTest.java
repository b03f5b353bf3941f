/*
 * Checks the menu activity the app opens: its application class, its title and button labels, a
 * PNG snapshot of its screen, and that the exit button finishes it.
 */
package bsp.eclair.collectapples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityMainTest {

	// Starts the app as Android's launcher does, from the manifest's MAIN/LAUNCHER entry, and
	// saves the screen it opens in target/menu.png.
	@Test
	public void launcherEntryOpensTheMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest's launch entry, so the test follows whichever
		// activity that entry names.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

		assertTrue(menu instanceof ActivityMain);
		assertTrue(menu.getApplication() instanceof MainApplication);
		assertEquals("Collect Apples", menu.getActionBar().getTitle());
		// ids and words are paired by index; each button must show its word and be visible.
		int[] ids = { R.id.levelEasy, R.id.levelMedium, R.id.levelHard, R.id.levelAargh, R.id.exitGame };
		String[] words = { "Easy", "Medium", "Hard", "Aargh", "Exit" };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) menu.findViewById(ids[i]);
			assertEquals(words[i], button.getText().toString());
			assertEquals(View.VISIBLE, button.getVisibility());
		}

		View screen = menu.getWindow().getDecorView();
		// The snapshot has the decor view's laid-out size and is drawn with native graphics.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream throws if target does not exist under the working directory, which
		// fails the test.
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void exitFinishesTheMenu() {
		ActivityMain menu = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// performClick runs the click listener on the test thread.
		menu.findViewById(R.id.exitGame).performClick();
		assertTrue(menu.isFinishing());
	}
}
