/*
 * Shows the help layout with one button that returns to StartScreenActivity through an intent
 * built once in onCreate.
 */
package com.fennorix.ball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class HelpActivity extends Activity {
	Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpscreenlayout);
		final Intent intent = new Intent(this, StartScreenActivity.class);
		back = (Button) findViewById(R.id.buttonReturnFromHelp);
		OnClickListener clicker = new OnClickListener() {

			public void onClick(View v) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This call overwrites the NEW_TASK flag set just above, so only CLEAR_TOP
				// remains: if a start screen is already in the task, the activities above it are
				// cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		};
		back.setOnClickListener(clicker);
	}
}
