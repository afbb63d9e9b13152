/*
 * Reads six stored scores, puts each on a ball-shaped TextView and animates the balls dropping
 * into a pyramid of rows of 3, 2 and 1. One counter j walks the text views and animations in
 * order, while the row loop picks which score each view gets and how far it falls. The back button
 * just finishes the screen.
 */
package com.fennorix.ball;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

public class HighScoresActivity extends Activity {
	/**
	 * Must equal the sum of the row sizes in levels; s below counts back from it. Otherwise scores[k
	 * + s] or textScores[j] goes out of range.
	 */
	protected static final int NUMHIGHSCORES = 6;
	private Animation mAnimation[] = new Animation[NUMHIGHSCORES];
	private Animation alphaAnimation[] = new Animation[NUMHIGHSCORES];
	TextView textScores[] = new TextView[NUMHIGHSCORES];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highscores);
		int ysrc = this.getWindowManager().getDefaultDisplay().getHeight();
		int xsrc = this.getWindowManager().getDefaultDisplay().getWidth();
		textScores[0] = (TextView) findViewById(R.id.textScore1);
		textScores[1] = (TextView) findViewById(R.id.textScore2);
		textScores[2] = (TextView) findViewById(R.id.textScore3);
		textScores[3] = (TextView) findViewById(R.id.textScore4);
		textScores[4] = (TextView) findViewById(R.id.textScore5);
		textScores[5] = (TextView) findViewById(R.id.textScore6);
		SharedPreferences ballGame = getSharedPreferences("ballGame", MODE_PRIVATE);
		int scores[] = new int[NUMHIGHSCORES];
		int j = 0;
		int offset = 0;
		int startxpos = (int) (xsrc * 0.02);
		int startypos = 0;
		int scw = startxpos;
		int sch = (int) (ysrc / 2.5);
		int widthincr = scw;
		Log.v("init", "sch=" + sch + "height" + ysrc);
		for (int i = 0; i < scores.length; i++) {
			// Keys run highscore0 to highscore5, and a missing key shows as 0.
			scores[i] = ballGame.getInt("highscore" + i, 0);
		}
		// Scores drop in as rows of 3, 2 and 1 balls
		int levels[] = { 3, 2, 1 };
		for (int i = 0, s = 0, u = 0; i < levels.length; i++) {
			// s is the first score index of the row, counted back from the end. Rows give s = 3,
			// 1, 0, so the top row shows scores[3..5], the next shows scores[1..2] and the last
			// ball shows scores[0].
			s = NUMHIGHSCORES - levels[i] - u;
			for (int k = 0; k < levels[i]; k++) {
				// Balls in the first half of a row move right by widthincr and the rest move left
				// by widthincr minus 10. In the row of 3, k = 0 and 1 are below 1.5 and go right,
				// while k = 2 goes left.
				scw = k < ((double) levels[i] / 2) ? widthincr : (-widthincr + 10);
				mAnimation[j] = new TranslateAnimation(startxpos, scw,
						startypos, sch);
				mAnimation[j].setAnimationListener(new AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
					}
				});
				mAnimation[j].setDuration(2000);
				// Each ball starts 200 ms after the previous one, so the sixth waits 1000 ms;
				// fillAfter below keeps each ball where it lands.
				mAnimation[j].setStartOffset(offset);
				mAnimation[j]
						.setInterpolator(new BounceInterpolator());
				mAnimation[j].setFillAfter(true);
				Log.v("sdkjioweurf", "i=" + j + "j=" + k + "xinit=" + startxpos
						+ " yinit=" + startypos + " scw=" + widthincr + " sch=" + sch
						+ " width=" + xsrc + " height=" + ysrc);
				textScores[j].setText(" " + scores[k + s]);
				textScores[j]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.ball));
				textScores[j].startAnimation(mAnimation[j]);
				offset += 200;
				j++;
			}
			widthincr = (int) ((i + 1) * xsrc * 1.0 / 6);
			// Sets up the next row: widthincr becomes xsrc/6 and then 2*xsrc/6, and the fall
			// height shrinks from ysrc/2.5 to ysrc/3.2 and then ysrc/4.2, e.g. 320, 250 and 190 px
			// on an 800 px screen.
			sch = (int) (ysrc / (i + 2.5 + 0.7));
			u += levels[i];
		}
		Button back2Main = (Button) findViewById(R.id.buttonBack2Main);
		back2Main.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				goBack();

			}
		});

	}

	public void goBack() {
		this.finish();

	}
}
