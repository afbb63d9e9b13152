/*
 * Shows the score the game passed in and offers three exits. Replay starts BallActivity as a new
 * game with "load" false, the return button goes to StartScreenActivity, and quit sends the whole
 * task to the background without finishing anything. The two intents are built once in onCreate
 * and reused by their listeners.
 */
package com.fennorix.ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class EndingActivity extends Activity {
	Button replay, ret, exit;
	int score;
	TextView endText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.endlayout);
		// A missing "lastScore" extra reads as 0, so the screen then says "You scored 0 points!".
		score = getIntent().getIntExtra("lastScore", 0);
		Log.d("gotscore", "" + score);
		final Intent intent = new Intent(this, BallActivity.class);
		final Intent intent2 = new Intent(this, StartScreenActivity.class);
		ret = (Button) findViewById(R.id.buttonExitToMain);
		replay = (Button) findViewById(R.id.buttonEndReplay);
		exit = (Button) findViewById(R.id.buttonEndQuit);
		endText = (TextView) findViewById(R.id.textEndDisplay);
		endText.setText("You scored " + score + " points!");
		OnClickListener clicker = new OnClickListener() {

			public void onClick(View v) {
				Log.d("click", "click");
				intent.putExtra("load", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// setFlags replaces the whole flag set, so after this line only
				// FLAG_ACTIVITY_CLEAR_TOP is set; the same holds for the return button below.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
		OnClickListener ret2main = new OnClickListener() {

			public void onClick(View v) {
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
			}
		};
		replay.setOnClickListener(clicker);
		ret.setOnClickListener(ret2main);
		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				moveTaskToBack(true);

			}
		});
	}
}
