/*
 * Robolectric tests of the start screen's buttons: new game, continue, high scores, help, music
 * and exit. Also home to the launcher, launch, click and prefs helpers the other test classes
 * import. A button is pressed with performClick and the intent it started is read back from the
 * shadow activity, then often handed to Robolectric to build the next screen. Scores, saved games
 * and the music setting pass between screens through one preferences file, which tests fill or
 * read directly.
 */
package com.fennorix.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActivityTest {

	static ActivityController<StartScreenActivity> launcher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest launches anything other than the start screen.
		assertEquals(StartScreenActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StartScreenActivity.class, intent);
	}

	static StartScreenActivity launch() {
		// Runs the whole setup, through resume and visible.
		return launcher().setup().get();
	}

	/** Clicks the button and returns the intent it started. */
	static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// The result is null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the game reads and writes this same file, so tests use it to
		// seed or inspect saved state.
		return RuntimeEnvironment.getApplication().getSharedPreferences("ballGame", 0);
	}

	@Test
	public void openRunsTheIntroOnEveryResume() {
		// Stopping short of visible lets the test see the intro's opening state.
		ActivityController<StartScreenActivity> controller = launcher().create().start().resume();
		StartScreenActivity activity = controller.get();
		AnimationSet intro = (AnimationSet) activity.mainScreenImage.getAnimation();
		assertTrue(intro.getAnimations().get(0) instanceof RotateAnimation);
		assertTrue(intro.getAnimations().get(1) instanceof TranslateAnimation);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.textTitle).getVisibility());
		controller.visible();
		assertEquals(View.VISIBLE, activity.title.getVisibility());
		assertEquals(View.INVISIBLE, activity.mainScreenImage.getVisibility());

		// A pause and resume restarts the intro: the image shows again and the title stays hidden
		// until 2 seconds of looper time have run.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, activity.title.getVisibility());
		assertEquals(View.VISIBLE, activity.mainScreenImage.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.title.getVisibility());
	}

	@Test
	public void newGameStartsBallActivityWithoutLoad() {
		Intent started = click(launch(), R.id.buttonStart);
		assertEquals(BallActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("load", true));
	}

	@Test
	public void continueRestoresTheSavedGameAndItsClock() throws Exception {
		// A saved game with 25 seconds left.
		prefs().edit().putInt("score", 120).putInt("level", 2).putInt("lives", 3).putInt("trem", 25000).commit();
		Intent started = click(launch(), R.id.buttonResume);
		assertTrue(started.getBooleanExtra("load", false));
		// play stops the refresh thread, so only the looper moves the clock below.
		BounceView view = BallActivityTest.play(started).get().myBounceView;
		assertEquals(120, view.score);
		assertEquals(2, view.level);
		assertEquals(3, view.life);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// One second of looper time leaves between 23 and 25 seconds.
		assertTrue("te " + view.te, view.te >= 23000 && view.te <= 25000);
		int after1s = view.te;
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// Two more seconds take over 1.5 seconds off, so the restored clock keeps running.
		assertTrue("te " + view.te, view.te < after1s - 1500);
	}

	@Test
	public void highScoresDropInRowsOfThreeTwoAndOne() {
		SharedPreferences.Editor editor = prefs().edit();
		for (int i = 0; i < 5; i++) {
			// Scores 90 down to 50 go into slots 0 to 4, and slot 5 stays unsaved.
			editor.putInt("highscore" + i, 90 - i * 10);
		}
		editor.commit();
		Intent started = click(launch(), R.id.buttonHighScore);
		HighScoresActivity scores = Robolectric.buildActivity(HighScoresActivity.class, started).setup().get();
		int[] shown = { 60, 50, 0, 80, 70, 90 }; // highscore3..5 (5 unsaved), highscore1..2, highscore0
		int[] ids = { R.id.textScore1, R.id.textScore2, R.id.textScore3, R.id.textScore4, R.id.textScore5, R.id.textScore6 };
		for (int i = 0; i < ids.length; i++) {
			// Each label is a space followed by the score.
			assertEquals(" " + shown[i], ((TextView) scores.findViewById(ids[i])).getText().toString());
		}
		scores.findViewById(R.id.buttonBack2Main).performClick();
		// Back finishes the screen rather than starting another.
		assertTrue(scores.isFinishing());
	}

	@Test
	public void helpOpensAndItsBackButtonStartsTheStartScreen() {
		Intent started = click(launch(), R.id.buttonHelp);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		assertEquals(StartScreenActivity.class.getName(), click(help, R.id.buttonReturnFromHelp).getComponent().getClassName());
	}

	@Test
	public void musicButtonFlipsAndDecidesTheCatchSound() throws Exception {
		StartScreenActivity activity = launch();
		View music = activity.findViewById(R.id.buttonMusic);
		music.performClick();
		// The button switches to the sound-off image and the setting is saved as false.
		assertEquals(R.drawable.soundoff, shadowOf(music.getBackground()).getCreatedFromResId());
		assertFalse(prefs().getBoolean("musicStatus", true));
		int[] players = new int[1];
		// Any data source is accepted with empty media info, and the create listener counts each
		// media player made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
		BounceView view = BallActivityTest.play(click(activity, R.id.buttonStart)).get().myBounceView;
		BallActivityTest.catchBall(view);
		// With music off, a catch makes no player.
		assertEquals(0, players[0]);

		// Turning music back on while the game runs takes effect on the next catch, so the view
		// reads the setting when a catch happens.
		music.performClick();
		assertEquals(R.drawable.soundon, shadowOf(music.getBackground()).getCreatedFromResId());
		assertTrue(prefs().getBoolean("musicStatus", false));
		BallActivityTest.catchBall(view);
		assertEquals(1, players[0]);
	}

	@Test
	public void exitMovesTheTaskToTheBack() {
		StartScreenActivity activity = launch();
		activity.findViewById(R.id.buttonExitGame).performClick();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
