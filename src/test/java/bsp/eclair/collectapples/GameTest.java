/*
 * Drives whole games from the menu: a level button starts ActivityGame, taps on its panel start
 * play and move the basket, and the game thread adds, moves and removes apples in
 * MainApplication's static state. Tests read that shared state while holding the panel's
 * SurfaceHolder, the lock a frame holds, so they see only whole frames. Because the thread and
 * panel are static, each test stops the loop afterwards, and await polls for the results the
 * thread produces.
 */
package bsp.eclair.collectapples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import bsp.eclair.collectapples.graphic.GoodApple;
import bsp.eclair.collectapples.graphic.GraphicObject;
import bsp.eclair.collectapples.graphic.GraphicObjectCoordinates;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import surface.ShadowBitmapSurfaceView;

/**
 * Plays the game through taps on ActivityGame's view, with the real MainThread drawing on the
 * stand-in surface. Its frames come every 500 ms, so these tests take seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowBitmapSurfaceView.class)
public class GameTest {

	private ActivityController<ActivityMain> menu;
	private ActivityController<ActivityGame> gameScreen;
	private ActivityGame game;

	@After
	public void endGame() {
		// mMainThread is static and outlives the test, so a loop left running would keep changing
		// shared state during the next test.
		if (ActivityGame.mMainThread != null) {
			ActivityGame.mMainThread.setRunning(false);
		}
	}

	@Test
	public void aCaughtAppleIsCountedAndLeavesTheScreen() {
		startGameFrom(R.id.levelHard);
		// The first tap starts the game; the next one places the basket at the apple's centre x.
		tap(0);
		GraphicObject apple = firstApple();
		tap(centreX(apple));
		await(() -> MainApplication.mNumApplesCollected > 0);

		synchronized (holder()) {
			assertEquals(1, MainApplication.mNumApplesCollected);
			assertFalse(MainApplication.mGraphicsObjects.contains(apple));
		}
	}

	@Test
	public void aMissedAppleEndsTheGameAndTheNextTapStartsOneWithItsBasket() {
		startGameFrom(R.id.levelAargh);
		tap(0);
		Thread firstGame = ActivityGame.mMainThread;
		GraphicObject apple = firstApple();
		// Taps the edge far from the apple: an apple left of the middle sends the tap to x
		// width-1, otherwise the tap goes to 0.
		tap(centreX(apple) < MainApplication.mScreenWidth / 2 ? MainApplication.mScreenWidth - 1 : 0);
		// A miss ends the game by letting the thread finish, clearing bGameStarted with no apples
		// counted.
		await(() -> !firstGame.isAlive());
		assertFalse(MainApplication.bGameStarted);
		assertEquals(0, MainApplication.mNumApplesCollected);

		tap(0);
		assertTrue(MainApplication.bGameStarted);
		GraphicObject next = firstApple();
		tap(centreX(next));
		await(() -> MainApplication.mNumApplesCollected > 0);
		assertFalse(MainApplication.mGraphicsObjects.contains(next));
	}

	@Test
	public void theLevelPickedOnTheMenuSetsTheIntervalAndTheFallSpeed() {
		int[] easy = intervalAndStep(R.id.levelEasy);
		// Stops the first game's loop before the second level starts its own.
		endGame();
		int[] aargh = intervalAndStep(R.id.levelAargh);

		assertEquals(3000, easy[0]);
		assertEquals(1500, aargh[0]);
		// Aargh adds apples twice as often as easy, and they fall 8 more per frame.
		assertEquals(8, aargh[1] - easy[1]);
	}

	@Test
	public void backEndsTheGameAndTheMenuShowsTheCount() {
		startGameFrom(R.id.levelMedium);
		// The menu is paused as if covered by the game, so the resume below can show the toast
		// that is checked.
		menu.pause();
		tap(0);
		Thread thread = ActivityGame.mMainThread;
		// Back comes while the loop sleeps between frames.
		await(() -> thread.getState() == Thread.State.TIMED_WAITING);

		back();
		assertTrue(game.isFinishing());
		menu.resume();

		assertEquals("Level Over. You collected 0 apples.", ShadowToast.getTextOfLatestToast());
		await(() -> !thread.isAlive());
	}

	@Test
	public void backWaitsForTheFrameBeingDrawn() throws InterruptedException {
		startGameFrom(R.id.levelMedium);
		tap(0);
		firstApple();
		// Takes the game thread's place in a frame: the same lock, then its first call.
		CountDownLatch inFrame = new CountDownLatch(1);
		// Errors from updatePhysics are kept here because the lambda cannot throw them out; the
		// test thread checks them after join.
		Throwable[] error = new Throwable[1];
		Thread frame = new Thread(() -> {
			synchronized (holder()) {
				inFrame.countDown();
				try {
					Thread.sleep(500);
					ActivityGame.mGamePanel.updatePhysics();
				} catch (Throwable e) {
					error[0] = e;
				}
			}
		});
		frame.start();
		// The latch makes back arrive only once the helper holds the lock, half a second before
		// updatePhysics runs.
		inFrame.await();
		back();
		frame.join();
		assertNull(error[0]);
	}

	@Test
	public void backWhileTheLoopWaitsForTheLockEndsItWithoutAFrame() {
		startGameFrom(R.id.levelMedium);
		tap(0);
		Thread thread = ActivityGame.mMainThread;
		Throwable[] error = new Throwable[1];
		// Records anything the loop thread throws, since an uncaught error there would not fail
		// the test by itself.
		thread.setUncaughtExceptionHandler((t, e) -> error[0] = e);
		synchronized (holder()) {
			// BLOCKED shows the loop is waiting for the lock the test holds, so back lands between
			// frames.
			await(() -> thread.getState() == Thread.State.BLOCKED);
			back();
		}
		await(() -> !thread.isAlive());
		assertNull(error[0]);
	}

	@Test
	public void closingTheGameScreenEndsItsLoop() throws InterruptedException {
		startGameFrom(R.id.levelEasy);
		tap(0);
		Thread thread = ActivityGame.mMainThread;
		gameScreen.pause().stop().destroy();
		// Well before the first apple could reach the bottom and end the game.
		thread.join(3000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void anIntervalOffTheFrameStepStillAddsApples() {
		startGameFrom(R.id.levelHard);
		// 1200 ms falls between frames that are 500 ms apart, at 1000 and 1500, yet a second apple
		// must still be added.
		MainApplication.mCurrentLevel.mAddApplesSleepTime = 1200;
		tap(0);
		await(() -> { synchronized (holder()) { return MainApplication.mGraphicsObjects.size() >= 2; } });
	}

	@Test
	public void eachAppleKeepsItsImage() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Two apples come from one drawable: cleaning up the first must leave the second's image
		// in place.
		GraphicObject first = new GoodApple(R.drawable.good_apple);
		first.create(res);
		GraphicObject second = new GoodApple(R.drawable.good_apple);
		assertNotNull(first.getGraphic());
		second.create(res);
		first.cleanup();
		assertNotNull(second.getGraphic());
	}

	// Apples fall the same step each frame. The first is added before frame 0 moves it, the others
	// in the frame whose elapsed time is the level's interval, moving from the next one on: the
	// gaps between the first three give the interval and the step.
	private int[] intervalAndStep(int levelButton) {
		startGameFrom(levelButton);
		tap(0);
		// Waits for three apples; the reads below hold the lock, so all three y values come from
		// one frame.
		await(() -> { synchronized (holder()) { return MainApplication.mGraphicsObjects.size() >= 3; } });
		synchronized (holder()) {
			int[] y = new int[3];
			for (int i = 0; i < 3; i++) {
				y[i] = MainApplication.mGraphicsObjects.get(i).getCoordinates().getY();
			}
			// With a step s and an interval of k frames, the gaps are s*(k+1) and s*k, so their
			// difference is s and (y1-y2)/s is k. For s 4 and k 6, gaps of 28 and 24 give 24/4 = 6
			// frames, times 500 ms = 3000. This holds only if every apple starts at the same y.
			int step = (y[0] - y[1]) - (y[1] - y[2]);
			return new int[] { (y[1] - y[2]) / step * Constants.MAIN_THREAD_SLEEP_TIME, step };
		}
	}

	private void startGameFrom(int levelButton) {
		menu = Robolectric.buildActivity(ActivityMain.class).setup();
		menu.get().findViewById(levelButton).performClick();
		// The level reaches the game screen through the intent the menu started, which is replayed
		// here.
		gameScreen = Robolectric.buildActivity(ActivityGame.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
		game = gameScreen.get();
	}

	private void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void tap(int x) {
		long now = SystemClock.uptimeMillis();
		// Sends only a down event at y 100; the tests rely on its x alone.
		ActivityGame.mGamePanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
	}

	private static SurfaceHolder holder() {
		return ActivityGame.mGamePanel.getHolder();
	}

	private static GraphicObject firstApple() {
		await(() -> { synchronized (holder()) { return !MainApplication.mGraphicsObjects.isEmpty(); } });
		synchronized (holder()) {
			return MainApplication.mGraphicsObjects.get(0);
		}
	}

	// The x that GameSurfaceView.isAppleInTheBasket takes as the apple's centre.
	private static int centreX(GraphicObject apple) {
		GraphicObjectCoordinates coords = apple.getCoordinates();
		return coords.getX() + coords.getWidth() / 2;
	}

	private static void await(BooleanSupplier condition) {
		// Polls every 10 ms and fails with "timed out" after 30 seconds of wall time.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(10);
		}
	}
}
