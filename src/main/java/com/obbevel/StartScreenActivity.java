/*
 * Main menu: plays a spin-and-slide intro on the main image every time the activity resumes and
 * keeps the title hidden until that intro ends. Clicks store a music on/off flag in the ballGame
 * preferences, open BallActivity for a new or loaded game through the load extra, open the
 * high-score or help screen, or send the task to the background.
 */
package com.obbevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class StartScreenActivity extends Activity{

	
	Button startGame,resumeGame,highScore,exit,music,help;
	SharedPreferences ballGame;
	SharedPreferences.Editor editor;
	Boolean musicState=true;
	TextView title;
	ImageView mainScreenImage;
	AnimationSet animationSet;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main2);
		// The flag is reset to true on each creation rather than read from musicStatus, so the
		// first music click after a launch always stores false.
		musicState=true;
		title=(TextView)findViewById(R.id.textTitle);
		mainScreenImage=(ImageView) findViewById(R.id.imageMainScreen);
		
		// Both children share a 200 ms offset and a 1000 ms duration, so the image turns a full
		// circle about its centre while sliding 400 px right.
		animationSet=new AnimationSet(true);
		RotateAnimation rotateAnimation=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setStartOffset(200);
		animationSet.addAnimation(rotateAnimation);
		TranslateAnimation translationAnimation=new TranslateAnimation(0f, 400, 0f, 0f);
		translationAnimation.setStartOffset(200);
		translationAnimation.setDuration(1000);
		animationSet.addAnimation(translationAnimation);
		// Start hides the title and end hides the image, so when the intro finishes the title
		// takes the image's place.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				title.setVisibility(View.INVISIBLE);	
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mainScreenImage.setVisibility(View.INVISIBLE);
				title.setVisibility(View.VISIBLE);

			}
		});
		// onResume also starts this set, and it runs right after onCreate on every launch, so this
		// run is restarted there.
		mainScreenImage.startAnimation(animationSet);
		ballGame=getSharedPreferences("ballGame",Context.MODE_PRIVATE);
		// The editor is kept in a field for the music listener; commit() writes to storage before
		// returning.
		editor=ballGame.edit();
		
		
		startGame=(Button)findViewById(R.id.buttonStart);
		resumeGame=(Button)findViewById(R.id.buttonResume);
		highScore=(Button)findViewById(R.id.buttonHighScore);
		exit=(Button)findViewById(R.id.buttonExitGame);
		music=(Button)findViewById(R.id.buttonMusic);
		help=(Button)findViewById(R.id.buttonHelp);
		final Intent ballIntent=new Intent(this,BallActivity.class);
		final Intent highScoresIntent=new Intent(this,HighScoresActivity.class);
		final Intent helpIntent=new Intent(this,HelpActivity.class);
		music.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
			// Each click flips the flag and swaps the button background to match, then persists
			// the new value.
			if(musicState==false)
			{
				musicState=true;
				music.setBackgroundResource(R.drawable.soundon);
			}
			else
			{
				musicState=false;
				music.setBackgroundResource(R.drawable.soundoff);
			}
				editor.putBoolean("musicStatus", musicState);
				editor.commit();
				// Reads back the value just committed, with false as the default if the key is
				// absent.
				Log.d("musicstate","" + ballGame.getBoolean("musicStatus",false));
			}
		});
		startGame.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Start and Resume share one intent object, so each sets load explicitly to
				// overwrite whatever value the other click left behind.
				ballIntent.putExtra("load",false);
				ballIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	ballIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(ballIntent);
			}
			
			});
		resumeGame.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				ballIntent.putExtra("load",true);
				ballIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	ballIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(ballIntent);
		   }
		});
		highScore.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
			// No flags here, so the high-score screen stacks above this one and its finish()
			// returns here.
			startActivity(highScoresIntent);
			
			}
			});
		help.setOnClickListener(new Button.OnClickListener(){
			
			@Override
			public void onClick(View v) 
			{
				helpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(helpIntent);
			}
			});
		exit.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				// Hides the task instead of finishing this activity.
				StartScreenActivity.this.moveTaskToBack(true);
			}
			});
		
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// The previous intro's end callback left the image hidden and the title shown, so both are
		// reset before the intro replays, for example on returning from help or high scores.
		title.setVisibility(View.INVISIBLE);
		mainScreenImage.setVisibility(View.VISIBLE);
		mainScreenImage.startAnimation(animationSet);
	}
}
