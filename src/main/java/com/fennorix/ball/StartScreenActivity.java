/*
 * Runs the main menu. An intro spins the image and slides it off before the title appears, a sound
 * toggle is saved to the "ballGame" preferences, and buttons start or resume BallActivity, open
 * high scores or help, or send the task to the background. onCreate builds the animation and
 * listeners once, and onResume resets the views and replays the intro every time the screen comes
 * to the front.
 */
package com.fennorix.ball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class StartScreenActivity extends Activity {
	AnimationSet animationSet;
	ImageView mainScreenImage;
	SharedPreferences ballGame;
	Button startGame, resumeGame, exit, highScore, music, help;
	Boolean musicState = true;
	TextView title;
	Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main2);
		// Starts true on every creation rather than from the stored "musicStatus", and the button
		// image changes only on a click.
		musicState = true;
		title = ((TextView) findViewById(R.id.textTitle));
		mainScreenImage = ((ImageView) findViewById(R.id.imageMainScreen));
		animationSet = new AnimationSet(true);
		// The image makes one full turn about its centre while the translate below moves it 400 px
		// right; both start after 200 ms and last 1000 ms.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setStartOffset(200);
		animationSet.addAnimation(rotateAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 400, 0, 0);
		translateAnimation.setStartOffset(200);
		translateAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		animationSet.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				title.setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {


			}

			public void onAnimationEnd(Animation animation) {
				// Hiding the image at the end swaps it for the title, which was hidden when the
				// animation began.
				mainScreenImage.setVisibility(View.INVISIBLE);
				title.setVisibility(View.VISIBLE);
			}
		});
		// onResume follows onCreate and starts the same set again, so on first launch the intro is
		// started twice in a row.
		mainScreenImage.startAnimation(animationSet);
		ballGame = getSharedPreferences("ballGame", MODE_PRIVATE);
		editor = ballGame.edit();
		startGame = (Button) findViewById(R.id.buttonStart);
		resumeGame = (Button) findViewById(R.id.buttonResume);
		highScore = (Button) findViewById(R.id.buttonHighScore);
		exit = (Button) findViewById(R.id.buttonExitGame);
		music = (Button) findViewById(R.id.buttonMusic);
		help = (Button) findViewById(R.id.buttonHelp);
		final Intent intent = new Intent(this, BallActivity.class);
		final Intent intent2 = new Intent(this, HighScoresActivity.class);
		final Intent intent3 = new Intent(this, HelpActivity.class);
		music.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!musicState) {
					musicState = true;

					music.setBackgroundResource(R.drawable.soundon);
				} else {
					musicState = false;

					music.setBackgroundResource(R.drawable.soundoff);
				}
				editor.putBoolean("musicStatus", musicState);
				// commit writes synchronously, so the read-back log below sees the new value.
				editor.commit();
				Log.d("musicstate", "" + ballGame.getBoolean("musicStatus", false));
			}
		});
		OnClickListener clicker = new OnClickListener() {
			public void onClick(View v) {
				// The new-game and resume listeners share one intent, so each click must set
				// "load" itself: false here for a fresh game, true below to resume.
				intent.putExtra("load", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
		OnClickListener go2Scores = new OnClickListener() {
			public void onClick(View v) {
				// Launched without flags, so the high scores screen sits above this one, and its
				// back button, which only finishes it, lands here.
				startActivity(intent2);
			}
		};
		OnClickListener continuer = new OnClickListener() {
			public void onClick(View v) {
				intent.putExtra("load", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
		OnClickListener helper = new OnClickListener() {
			public void onClick(View v) {
				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
			}
		};
		startGame.setOnClickListener(clicker);
		resumeGame.setOnClickListener(continuer);
		highScore.setOnClickListener(go2Scores);
		help.setOnClickListener(helper);
		exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				moveTaskToBack(true);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting visibility puts the image back in front of the title so the intro can replay
		// on return, for example from high scores.
		title.setVisibility(View.INVISIBLE);
		mainScreenImage.setVisibility(View.VISIBLE);
		mainScreenImage.startAnimation(animationSet);
	}
}
