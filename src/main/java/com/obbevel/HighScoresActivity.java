/*
 * Reads six saved scores from the ballGame preferences and shows each on a ball-backed TextView
 * that slides down with a bounce into a pyramid of rows holding 3, 2 and 1 balls. The rows are
 * filled from the bottom upward, and each ball starts 200 ms after the previous one. The Back
 * button finishes the activity.
 */
package com.obbevel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

public class HighScoresActivity extends Activity {

	/**
	 * The row lengths below sum to this value, and the loopstart indexing relies on that: with 6,
	 * the rows read indexes 3..5, 1..2 and 0.
	 */
	protected static final int NUMHIGHSCORES = 6;
	private Animation[] mAnimation = new Animation[NUMHIGHSCORES];
	private Animation[] alphaAnimation = new Animation[NUMHIGHSCORES];
	TextView[] textScores = new TextView[NUMHIGHSCORES];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highscores);
		int scw, sch;
		int height;
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		textScores[0] = (TextView) findViewById(R.id.textScore1);
		textScores[1] = (TextView) findViewById(R.id.textScore2);
		textScores[2] = (TextView) findViewById(R.id.textScore3);
		textScores[3] = (TextView) findViewById(R.id.textScore4);
		textScores[4] = (TextView) findViewById(R.id.textScore5);
		textScores[5] = (TextView) findViewById(R.id.textScore6);
		SharedPreferences sPrefs = getSharedPreferences("ballGame",
				Context.MODE_PRIVATE);

		int[] scores = new int[NUMHIGHSCORES];
		// Two percent of the screen width serves both as every ball's starting x offset and as the
		// first row's horizontal target.
		int xinit = (int) (width * .02);
		int yinit = 0;
		scw = xinit;
		sch = (int) (height / 2.5);
		Log.v("init", "sch=" + sch + "height" + height);
		Animation.AnimationListener animationListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		};

		for (int zz = 0; zz < NUMHIGHSCORES; zz++) {
			// A score that was never saved reads as 0.
			scores[zz] = sPrefs.getInt("highscore" + zz, 0);
		}
		int start = 0;
		int dur = 0;
		// balls stacked in rows of 3, 2 and 1, lowest scores at the bottom
		int[] lengths = { 3, 2, 1 };
		int i = 0;
		for (int j = 0; j < lengths.length; j++) {
			// dur counts the views already placed, so each row reads the block just before the
			// previous one: row 0 gives 6-3-0=3, row 1 gives 6-2-3=1, and row 2 gives 6-1-5=0.
			int loopstart = NUMHIGHSCORES - lengths[j] - dur;
			for (int k = 0; k < lengths[j]; k++) {
				int tmp = 0;
				// The first half of a row ends right at +scw and the rest ends at -scw+10. In a
				// row of 3, k=0 and k=1 go right (both below 1.5) and k=2 goes left; the single
				// top ball has k=0 < 0.5, so it goes right.
				if (k < (lengths[j] / (double) 2))
					tmp = scw;
				else
					tmp = -scw + 10;
				mAnimation[i] = new TranslateAnimation(xinit, tmp, yinit, sch);
				mAnimation[i].setAnimationListener(animationListener);
				
				mAnimation[i].setDuration(2000);
				mAnimation[i].setStartOffset(start);
				mAnimation[i].setInterpolator(new BounceInterpolator());
				// Without fill-after, each ball would snap back to its layout position when its
				// animation ends.
				mAnimation[i].setFillAfter(true);
				Log.v("sdkjioweurf", "i=" + i + "j=" + k + "xinit=" + xinit
						+ " yinit=" + yinit + " scw=" + scw + " sch=" + sch
						+ " width=" + width + " height=" + height);
				textScores[i].setText(" " + scores[loopstart + k]);
				textScores[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ball));
				textScores[i].startAnimation(mAnimation[i]);
				i++;
				// With six balls, the last one starts 1000 ms after the first.
				start += 200;
			}
			// For a 480x800 screen, row 0 drops 800/2.5=320 px, row 1 uses scw=80 and drops
			// 800/3.2=250, and row 2 uses scw=160 and drops 800/4.2≈190. Higher rows therefore
			// land less far down.
			scw = (int) ((j + 1) * width * 1.0 / NUMHIGHSCORES);
			sch = (int) (height / (j + 2.5 + .7));
			dur += lengths[j];
		}

		Button backButton = (Button) findViewById(R.id.buttonBack2Main);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	public void goBack() {
		// The start screen launches this activity without flags, so finishing it reveals the start
		// screen underneath.
		finish();
	}

}
