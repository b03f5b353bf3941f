/*
 * Checks the static AndroidHelper calls under Robolectric: toasts, sleeping, a view's display
 * frame and status bar height, resource lookup by name, the SDK level, external storage state, the
 * data directories made under external storage, and copying app assets into them. Each test reads
 * its result back through Robolectric shadows or the file system, so the results depend on
 * Robolectric's simulated screen, storage and toast records.
 */
package bsp.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import bsp.eclair.collectapples.ActivityMain;
import bsp.eclair.collectapples.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelperTest {

	/**
	 * The Robolectric application serves as the Context for toasts and asset reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void toastsShowTheTextForTheirTime() {
		// assertToast only looks at the latest toast, so each show call is checked right after it.
		AndroidHelper.showToast(context, "Tap screen to start.", Toast.LENGTH_LONG);
		assertToast("Tap screen to start.", Toast.LENGTH_LONG);
		AndroidHelper.showShortToast(context, "short");
		assertToast("short", Toast.LENGTH_SHORT);
		AndroidHelper.showLongToast(context, "long");
		assertToast("long", Toast.LENGTH_LONG);
	}

	@Test
	public void sleepSomeTimeSleepsTheGivenTime() {
		long start = System.nanoTime();
		AndroidHelper.sleepSomeTime(200);
		// 200 ms is 200,000,000 ns; the check is a lower bound only, so sleeping longer still
		// passes.
		assertTrue(System.nanoTime() - start >= 200000000L);
	}

	@Test
	public void theDisplayFrameOfAnActivitysView() {
		// setup takes the menu activity through its start lifecycle, so the button sits in a shown
		// window before its frame is measured.
		View view = Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.levelEasy);
		Rect frame = AndroidHelper.getVisibleDisplayFrameSize(view);
		// Robolectric's 320x470 screen shows no status bar.
		assertEquals(new Rect(0, 0, 320, 470), frame);
		// Zero, in line with the frame starting at top 0.
		assertEquals(0, AndroidHelper.getStatusBarHeight(view));
	}

	@Test
	public void getResourceIDFindsAResourceByNameAndType() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A name with no drawable of that type gives 0, not an exception.
		assertEquals(R.drawable.good_apple, AndroidHelper.getResourceID(activity, "good_apple", "drawable"));
		assertEquals(0, AndroidHelper.getResourceID(activity, "bad_apple", "drawable"));
	}

	@Test
	public void getSDKVersionIsTheOneRunning() {
		// Holds only when Robolectric runs the test at SDK level 35.
		assertEquals(35, AndroidHelper.getSDKVersion());
	}

	@Test
	public void externalStorageChecksFollowItsState() {
		// Each storage state is set through the shadow, then both checks are read for that state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AndroidHelper.isExternalStorageMounted());
		assertTrue(AndroidHelper.isExternalStorageWritable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(AndroidHelper.isExternalStorageMounted());
		assertFalse(AndroidHelper.isExternalStorageWritable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(AndroidHelper.isExternalStorageMounted());
		assertTrue(AndroidHelper.isExternalStorageWritable());
	}

	@Test
	public void dataDirectoriesAreMadeUnderExternalStorage() {
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
		// Absent at first, so the isDirectory checks below show that the getters create the
		// directories.
		assertFalse(data.exists());

		assertEquals(data, AndroidHelper.getHandleToDataDirectory());
		assertEquals(new File(data, "mine"), AndroidHelper.getHandleToMyDataDirectory("mine"));
		// The app directory nests inside the named data directory, giving data/bsp/apples.
		assertEquals(new File(data, "bsp/apples"), AndroidHelper.getHandleToAppDirectoryInMyDataDirectory("bsp", "apples"));
		assertTrue(new File(data, "mine").isDirectory());
		assertTrue(new File(data, "bsp/apples").isDirectory());
	}

	@Test
	public void anAssetIsCopiedIntoTheDataDirectories() throws Exception {
		// The app directory is made first; its parent, data/bsp, is where the first copy lands.
		File app = AndroidHelper.getHandleToAppDirectoryInMyDataDirectory("bsp", "apples");
		assertTrue(AndroidHelper.copyFileFromAssetsToMyDataDirectory(context, "apples.txt", "bsp", "mine.txt"));
		assertTrue(AndroidHelper.copyFileFromAssetsToApplicationDirectory(context, "apples.txt", "bsp", "apples", "app.txt"));

		// Both copies must hold the asset's bytes exactly, read back with the default charset.
		assertEquals("apples\n", new String(Files.readAllBytes(new File(app.getParentFile(), "mine.txt").toPath())));
		assertEquals("apples\n", new String(Files.readAllBytes(new File(app, "app.txt").toPath())));
	}

	@Test
	public void aMissingAssetCopiesNothing() {
		File app = AndroidHelper.getHandleToAppDirectoryInMyDataDirectory("bsp", "apples");
		// An unknown asset name makes both copy calls return false and leaves no target file
		// behind.
		assertFalse(AndroidHelper.copyFileFromAssetsToMyDataDirectory(context, "pears.txt", "bsp", "mine.txt"));
		assertFalse(AndroidHelper.copyFileFromAssetsToApplicationDirectory(context, "pears.txt", "bsp", "apples", "app.txt"));
		assertFalse(new File(app.getParentFile(), "mine.txt").exists());
		assertFalse(new File(app, "app.txt").exists());
	}

	/**
	 * Compares the text and duration of the most recent toast only.
	 */
	private static void assertToast(String text, int duration) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		assertEquals(duration, ShadowToast.getLatestToast().getDuration());
	}
}
