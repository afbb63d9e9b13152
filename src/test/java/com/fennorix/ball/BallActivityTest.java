/*
 * Robolectric tests of the game activity and its bounce view, with static helpers that
 * GameRulesTest and StartScreenActivityTest import. The helpers take the game out of real time.
 * Frames are drawn one per frame call once play has halted the thread. idle moves the paused main
 * looper, which is what runs the countdown. touch and tap feed motion events straight to the view.
 * Each test sets view fields directly, drives frames, taps and looper time, then checks fields,
 * the shared preferences file and the intents the activity starts.
 */
package com.fennorix.ball;

import static com.fennorix.ball.StartScreenActivityTest.click;
import static com.fennorix.ball.StartScreenActivityTest.launch;
import static com.fennorix.ball.StartScreenActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BallActivityTest {

	/** Starts the game the intent asks for and stops its refresh thread, so that frames are the test's. */
	static ActivityController<BallActivity> play(Intent intent) throws InterruptedException {
		ActivityController<BallActivity> controller = Robolectric.buildActivity(BallActivity.class, intent).setup();
		// Joining after the interrupt makes sure the thread has ended before the test writes view
		// fields; otherwise a late frame from that thread could race the test's own frames.
		controller.get().bounce.interrupt();
		controller.get().bounce.join();
		return controller;
	}

	static ActivityController<BallActivity> newGame() throws InterruptedException {
		// Music is off, so catches in these games create no media player.
		prefs().edit().putBoolean("musicStatus", false).commit();
		return play(click(launch(), R.id.buttonStart));
	}

	/** Draws one frame and returns the texts it drew. */
	static List<String> frame(BounceView view) {
		List<String> texts = new ArrayList<>();
		// The bitmap has the view's size, so the view must already be laid out; createBitmap
		// rejects a zero width or height. Only this drawText overload is recorded, and all other
		// drawing still lands on the bitmap.
		view.onDraw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/** Bounces the still ball off the floor, then drops it into the basket. */
	static void catchBall(BounceView view) {
		view.random_num1 = 1000;
		// Zero steps keep the ball exactly where the next lines place it.
		view.xincr_ball = 0;
		view.yincr_ball = 0;
		// Bottom centre puts the ball on the floor, so this frame turns it upward.
		view.mySpritePos.set(view.getWidth() / 2, view.getHeight());
		frame(view);
		// The ball goes 30 pixels right of and below the basket's corner (x, y) and heads down, so
		// the next frame counts it as a catch; the tests see the score rise by one.
		view.mySpritePos.set(view.x + 30, view.y + 30);
		view.myYDirection = BounceView.VerticalDirection.DOWN;
		frame(view);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are both zero, so these gestures carry no timing.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void idle(long millis) {
		// Runs the main-looper tasks due within the next millis of virtual time, which is how the
		// tests move the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	static int background(View view) {
		// The top-left pixel is enough to tell level backgrounds apart; the cast fails if the
		// background is not a BitmapDrawable.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void playBouncesTheBallAndScoresCatchesAndFruit() throws Exception {
		BounceView view = newGame().get().myBounceView;
		view.random_num1 = 1000;
		frame(view);
		// The first frame of a new game places the ball at (20, 20), heading down.
		assertEquals(new android.graphics.Point(20, 20), view.mySpritePos);
		assertEquals(BounceView.VerticalDirection.DOWN, view.myYDirection);

		catchBall(view);
		assertEquals(1, view.score);
		assertTrue(view.fruitextra);
		// A second frame does not count the same catch again.
		frame(view);
		assertEquals(1, view.score);
		// The loop draws until the fruit extra ends, bounded at 30 frames.
		view.mySpritePos.set(view.getWidth() / 2, 100);
		for (int i = 0; i < 30 && view.fruitextra; i++) {
			frame(view);
		}
		// One catch plus ten points from the fruit.
		assertEquals(11, view.score);
		List<String> topBar = frame(view);
		// The top bar shows the score, the remaining seconds (te / 1000) and the five lives a new
		// game starts with.
		assertTrue(topBar.toString(), topBar.containsAll(List.of("11", "" + view.te / 1000, "5")));
	}

	@Test
	public void levelUpShowsTheOverlayAndATapOnceArmedGoesOnWithAFullMinute() throws Exception {
		// Built without play, so the refresh thread keeps running; the test interrupts it at the
		// end.
		BallActivity game = Robolectric.buildActivity(BallActivity.class, click(launch(), R.id.buttonStart)).setup().get();
		BounceView view = game.myBounceView;
		frame(view);
		view.random_num1 = 1000;
		// Using up 20 seconds first lets the later check tell a fresh minute apart from the 40
		// seconds that were left.
		idle(20000);
		view.score = 100;
		// Score 100 reaches level 2 on this frame, shows the overlay and raises the basket to 250
		// minus one step of height / 25, e.g. 250 - 20 = 230 on a 500-pixel view.
		frame(view);
		assertTrue(view.pausescreen);
		assertEquals(2, view.level);
		assertEquals(250 - view.getHeight() / 25, view.y);
		List<String> overlay = frame(view);
		assertTrue(overlay.toString(), overlay.contains("Next level at 200"));
		int stopped = view.te;
		// The countdown stays frozen while the overlay is up.
		idle(1000);
		assertEquals(stopped, view.te);
		// Waits up to 5 seconds of real time for the overlay to arm; until then a tap does not
		// dismiss it.
		for (int i = 0; i < 500 && view.pausescreentest; i++) {
			Thread.sleep(10);
		}
		tap(view, view.getWidth() / 2, view.getHeight() / 2);
		assertFalse(view.pausescreen);
		idle(100);
		// Over 59000 after 100 ms means the new level started a full 60-second minute, not the 40
		// seconds left before.
		assertTrue("te " + view.te, view.te > 59000);
		game.bounce.interrupt();
	}

	@Test
	public void pauseButtonStopsAndRestartsTheCountdown() throws Exception {
		BounceView view = newGame().get().myBounceView;
		frame(view);
		// (20, 5) hits the pause button at the top left; the next tap there resumes.
		tap(view, 20, 5);
		assertTrue(view.pausegame);
		int paused = view.te;
		idle(2000);
		assertEquals(paused, view.te);
		tap(view, 20, 5);
		assertFalse(view.pausegame);
		idle(1000);
		// Once resumed, a second of looper time takes more than 500 ms off the clock.
		assertTrue("te " + view.te, view.te < paused - 500);

		// A caught bonus, then a pause and a resume: the bonus is counted once.
		view.bonus = 15000;
		idle(200);
		paused = view.te;
		tap(view, 20, 5);
		tap(view, 20, 5);
		idle(1000);
		assertTrue("te " + view.te + " paused " + paused, view.te < paused - 500);

		// A finger that moves a little during the tap still pauses.
		touch(view, MotionEvent.ACTION_DOWN, 20, 5);
		touch(view, MotionEvent.ACTION_MOVE, 22, 6);
		touch(view, MotionEvent.ACTION_UP, 22, 6);
		assertTrue(view.pausegame);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void closeButtonFinishesAndSavesTheGame() throws Exception {
		prefs().edit().putBoolean("musicStatus", false).commit();
		ActivityController<BallActivity> controller = Robolectric.buildActivity(BallActivity.class, click(launch(), R.id.buttonStart)).setup();
		BallActivity game = controller.get();
		BounceView view = game.myBounceView;
		frame(view);
		view.score = 42;
		// The fixed 360dp xxhdpi screen is 1080 pixels wide, so this taps x = 1080 * 8.15 / 9 =
		// 978, the close button near the top right.
		tap(view, (int) (view.getWidth() * 8.15 / 9), 5);
		assertTrue(game.isFinishing());
		// The saved values are checked only after the lifecycle has run through destroy.
		controller.pause().stop().destroy();
		assertEquals(42, prefs().getInt("score", -1));
		// The remaining time is saved under trem.
		assertEquals(view.te, prefs().getInt("trem", -1));
		game.bounce.join(1000);
		// Closing also ends the refresh thread, within a second.
		assertFalse(game.bounce.isAlive());
	}

	@Test
	public void timeRunningOutEndsTheGameAndKeepsTheHighScore() throws Exception {
		prefs().edit().putBoolean("musicStatus", false).commit();
		ActivityController<BallActivity> controller = Robolectric.buildActivity(BallActivity.class, click(launch(), R.id.buttonStart)).setup();
		BallActivity game = controller.get();
		game.myBounceView.score = 37;
		// 61 seconds of looper time run past the 60-second minute of a new game.
		idle(61000);
		Intent ending = null;
		// The ending intent may be started after idle returns, so this polls real time for up to 5
		// seconds.
		for (int i = 0; i < 500 && ending == null; i++) {
			Thread.sleep(10);
			ending = shadowOf(game).getNextStartedActivity();
		}
		assertEquals(EndingActivity.class.getName(), ending.getComponent().getClassName());
		assertEquals(37, ending.getIntExtra("lastScore", -1));
		controller.pause();
		// Pausing the ended round puts 37 into the top slot of the empty high-score table.
		assertEquals(37, prefs().getInt("highscore0", -1));
		// The game starts the ending screen without finishing itself.
		assertFalse(game.isFinishing());
	}

	@Test
	public void endingScreenShowsTheScoreAndItsButtonsGoOn() throws Exception {
		BallActivity game = newGame().get();
		game.myBounceView.score = 37;
		// Calling end() directly starts the ending screen without waiting out the clock.
		game.end();
		EndingActivity ending = Robolectric.buildActivity(EndingActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals("You scored 37 points!", ((TextView) ending.findViewById(R.id.textEndDisplay)).getText().toString());
		Intent replay = click(ending, R.id.buttonEndReplay);
		assertEquals(BallActivity.class.getName(), replay.getComponent().getClassName());
		// Replay starts a new game, not a saved one.
		assertFalse(replay.getBooleanExtra("load", true));
		assertEquals(StartScreenActivity.class.getName(), click(ending, R.id.buttonExitToMain).getComponent().getClassName());
		ending.findViewById(R.id.buttonEndQuit).performClick();
		assertTrue(shadowOf(ending).isTaskMovedToBack());
	}

	@Test
	public void turningTheDeviceKeepsTheGameView() throws Exception {
		ActivityController<BallActivity> controller = newGame();
		BallActivity game = controller.get();
		BounceView view = game.myBounceView;
		view.score = 5;
		Configuration turned = new Configuration(game.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Getting the same activity back means it handles the orientation change itself instead of
		// being recreated.
		controller.configurationChange(turned);
		assertSame(game, controller.get());
		assertEquals("View changed", ShadowToast.getTextOfLatestToast());
		// The same view stays the content root's first child and keeps its score.
		assertSame(view, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(5, game.myBounceView.score);
	}
}
