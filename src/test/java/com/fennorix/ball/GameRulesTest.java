/*
 * Robolectric tests of the scoring and timing rules: the high-score table, saving and loading a
 * game, bonus time, extras, level changes and dragging the basket. They are driven through
 * BallActivityTest's helpers on games whose refresh thread has been stopped. Each test sets view
 * fields, draws frames or moves looper time, then checks fields or the shared preferences file.
 */
package com.fennorix.ball;

import static com.fennorix.ball.BallActivityTest.background;
import static com.fennorix.ball.BallActivityTest.frame;
import static com.fennorix.ball.BallActivityTest.idle;
import static com.fennorix.ball.BallActivityTest.newGame;
import static com.fennorix.ball.BallActivityTest.play;
import static com.fennorix.ball.BallActivityTest.tap;
import static com.fennorix.ball.BallActivityTest.touch;
import static com.fennorix.ball.StartScreenActivityTest.click;
import static com.fennorix.ball.StartScreenActivityTest.launch;
import static com.fennorix.ball.StartScreenActivityTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	static int[] highScores() {
		// Reads the six ranked slots highscore0 to highscore5; a slot that was never saved reads
		// as 0.
		int[] table = new int[6];
		for (int i = 0; i < 6; i++) {
			table[i] = prefs().getInt("highscore" + i, 0);
		}
		return table;
	}

	@Test
	public void finishedRoundInsertsIntoTheHighScoresOnly() throws Exception {
		BallActivity game = newGame().get();
		int[] table = { 90, 70, 50, 40, 30, 20 };
		for (int i = 0; i < 6; i++) {
			prefs().edit().putInt("highscore" + i, table[i]).commit();
		}
		// Zero time left marks the round as over, so onPause records a high score instead of
		// saving the game for Continue.
		game.myBounceView.te = 0;
		game.myBounceView.score = 60;
		game.onPause();
		// 60 goes in below 70, the lower scores move down one place and 20 drops off.
		assertArrayEquals(new int[] { 90, 70, 60, 50, 40, 30 }, highScores());
		game.myBounceView.score = 10;
		// 10 is below every slot, so the table is unchanged.
		game.onPause();
		assertArrayEquals(new int[] { 90, 70, 60, 50, 40, 30 }, highScores());
		assertFalse(prefs().contains("score"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void everySavedKeyComesBackThroughContinue() throws Exception {
		ActivityController<BallActivity> saved = newGame();
		BounceView view = saved.get().myBounceView;
		view.mySpritePos.set(11, 12);
		view.x = 13;
		view.y = 140;
		view.score = 150;
		view.level = 2;
		// The ColorDrawable only carries bounds; its left and top come back as randomwidth and y1.
		view.extra = new ColorDrawable();
		view.extra.setBounds(21, 22, 30, 30);
		view.random_num1 = 23;
		view.random_num2 = 1;
		view.display = 1;
		view.incrscore = 1;
		view.fruit_num = 2;
		view.fruitextra = true;
		view.fruitx = 24;
		view.fruity = 25;
		view.xincr_ball = 26;
		view.yincr_ball = 27;
		view.life = 3;
		view.myXDirection = BounceView.HorizontalDirection.LEFT;
		view.myYDirection = BounceView.VerticalDirection.DOWN;
		view.te = 30000;
		// Pausing saves every field set above.
		saved.pause();

		BounceView back = play(click(launch(), R.id.buttonResume)).get().myBounceView;
		// fruit_num comes back as random_num, and extra_odds is 3 because it follows the restored
		// level 2, as in the level test.
		assertArrayEquals(new int[] { 11, 12, 13, 140, 150, 2, 21, 22, 23, 1, 1, 1, 2, 24, 25, 26, 27, 3, 3 },
				new int[] { back.mySpritePos.x, back.mySpritePos.y, back.x, back.y, back.score, back.level, back.randomwidth,
						back.y1, back.random_num1, back.random_num2, back.display, back.incrscore, back.random_num, back.fruitx,
						back.fruity, back.xincr_ball, back.yincr_ball, back.life, back.extra_odds });
		assertTrue(back.fruitextra);
		assertEquals(BounceView.HorizontalDirection.LEFT, back.myXDirection);
		assertEquals(BounceView.VerticalDirection.DOWN, back.myYDirection);
		// The restored clock loses at most a second to the restart.
		assertTrue("te " + back.te, back.te > 29000 && back.te <= 30000);
	}

	@Test
	public void continueWithNothingSavedEndsTheRoundAtOnce() throws Exception {
		// Continue with an empty preferences file starts at level 1 with five lives but no time.
		BounceView view = play(click(launch(), R.id.buttonResume)).get().myBounceView;
		assertEquals(1, view.level);
		assertEquals(5, view.life);
		idle(500);
		assertEquals(0, view.te);
	}

	@Test
	public void countdownGoesOnWhileBonusTimeIsLeft() throws Exception {
		BounceView view = newGame().get().myBounceView;
		// 15 seconds of bonus on top of the 60-second minute.
		view.bonus = 15000;
		idle(100);
		assertTrue("te " + view.te, view.te > 74000);
		idle(60000);
		// After 60.1 seconds only bonus time remains.
		assertTrue("te " + view.te, view.te > 13000 && view.te <= 15000);
		idle(16000);
		// The clock stops at 0 rather than going below it.
		assertEquals(0, view.te);
	}

	@Test
	public void extrasGiveTimeOrCostLives() throws Exception {
		BounceView view = newGame().get().myBounceView;
		frame(view);
		view.xincr_ball = 0;
		view.yincr_ball = 0;
		view.mySpritePos.set(view.getWidth() / 2, 100);
		// These values set up an extra whose kind follows random_num2: 0 gives time here, 1 costs
		// a life below.
		view.random_num1 = 0;
		view.display = 1;
		view.random_num2 = 0;
		// The extra sits 30 pixels into the basket, so this frame catches it and adds 15 seconds
		// of bonus.
		view.randomwidth = view.x + 30;
		view.y1 = view.y + 30;
		frame(view);
		assertEquals(15000, view.bonus);

		view.random_num2 = 1;
		view.incrscore = 0;
		// With random_num2 at 1 and the extra 70 pixels above the bottom, this frame takes a life
		// and vibrates for 450 ms.
		view.y1 = view.getHeight() - 70;
		frame(view);
		assertEquals(4, view.life);
		Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(450, shadowOf(vibrator).getMilliseconds());

		// Losing the last life ends the round by zeroing the clock.
		view.life = 1;
		view.incrscore = 0;
		view.y1 = view.getHeight() - 70;
		frame(view);
		assertEquals(0, view.te);
	}

	@Test
	public void levelsSetSpeedOddsBackgroundAndBasketStep() throws Exception {
		BounceView view = newGame().get().myBounceView;
		frame(view);
		view.random_num1 = 1000;
		// Level 1's background.
		int ballBg = background(view);
		// Speeds scale with height: on a 1000-pixel view unit is 5, so level 2 gives steps of 10 +
		// 9 = 19 across and 10 + 18 = 28 down.
		int unit = view.getHeight() / 200;
		int yup = view.getHeight() / 25;
		// 99 stays below the 100 needed for level 2.
		view.score = 99;
		frame(view);
		assertEquals(1, view.level);

		view.score = 100;
		frame(view);
		assertArrayEquals(new int[] { 2, 10 + 2 * unit - 1, 10 + (2 * unit - 1) * 2, 3 },
				new int[] { view.level, view.xincr_ball, view.yincr_ball, view.extra_odds });
		int bg3 = background(view);
		tap(view, 100, 300); // not armed yet
		assertTrue(view.pausescreen);

		int[] backgrounds = new int[2];
		// The basket starts three steps up before levels 3 and 4, to check that it climbs no
		// further.
		view.y = 3 * yup;
		for (int level = 3; level <= 4; level++) {
			// Clearing the overlay lets the next frame level up again at level * 100 points.
			view.pausescreen = false;
			view.score = view.level * 100;
			frame(view);
			backgrounds[level - 3] = background(view);
		}
		assertEquals(3 * yup, view.y);
		// Level 2's background, kept in bg3, differs from level 1's, and level 3's differs from
		// both.
		assertTrue(bg3 != ballBg && backgrounds[0] != bg3 && backgrounds[0] != ballBg);
		// Level 4 returns to level 1's background.
		assertEquals(ballBg, backgrounds[1]);
	}

	@Test
	public void draggingMovesTheBasketWithinTheScreen() throws Exception {
		BounceView view = newGame().get().myBounceView;
		frame(view);
		// A 50-pixel drag ends with x at 50.
		touch(view, MotionEvent.ACTION_DOWN, 100, 300);
		touch(view, MotionEvent.ACTION_MOVE, 150, 300);
		assertEquals(50, view.x);
		// x is clamped to at most width * 5 / 6, e.g. 900 on a 1080-pixel view, and to at least 0.
		touch(view, MotionEvent.ACTION_MOVE, 5000, 300);
		assertEquals(view.getWidth() * 5 / 6, view.x);
		touch(view, MotionEvent.ACTION_MOVE, -5000, 300);
		assertEquals(0, view.x);
	}
}
