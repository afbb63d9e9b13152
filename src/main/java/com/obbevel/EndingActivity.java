/*
 * Shows the score passed in the launching intent and offers three buttons: replay starts
 * BallActivity as a fresh game, return goes back to StartScreenActivity, and exit sends the whole
 * task to the background without finishing any activity. Both intents are built once here and
 * reused on every click.
 */
package com.obbevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class EndingActivity extends Activity{
TextView endText;
Button replay,exit,ret;
int score;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.endlayout);
	// Falls back to 0 when the launching intent carries no lastScore extra, so the text then reads
	// "You scored 0 points!".
	score=getIntent().getIntExtra("lastScore", 0);
	Log.d("gotscore", ""+score);
	final Intent ballIntent=new Intent(this,BallActivity.class);
	final Intent startIntent=new Intent(this,StartScreenActivity.class);
	ret=(Button)findViewById(R.id.buttonExitToMain);
	replay=(Button)findViewById(R.id.buttonEndReplay);
	exit=(Button)findViewById(R.id.buttonEndQuit);
	endText=(TextView)findViewById(R.id.textEndDisplay);
	endText.setText("You scored " + score + " points!");
	      	 
	replay.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) {
			Log.d("click", "click");
			// load=false is the same value the start screen's Start button sends. CLEAR_TOP closes
			// activities above an existing BallActivity in the task instead of stacking a new one.
			ballIntent.putExtra("load",false);
			ballIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	ballIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(ballIntent);
		}
		
	});
	ret.setOnClickListener(new Button.OnClickListener() {
		
		@Override
		public void onClick(View v) {
	    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(startIntent);
			
		}
	});
	exit.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			// The task is only hidden; its activities stay alive and reappear when the task is
			// brought forward.
			EndingActivity.this.moveTaskToBack(true);
		}
		});
	
}
	

}
