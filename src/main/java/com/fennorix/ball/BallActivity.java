package com.fennorix.ball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

/**
 * main function is to set contents of the view and resume the game if activity is reopened from homescreen
 * this class also saves states when game is paused and high scores during onpause methods
 */
public class BallActivity extends Activity
{ 	
	protected static final int GUIUPDATEIDENTIFIER = 0x101;  
	Thread myRefreshThread = null;

	BounceView myBounceView = null;
	protected static final int NUMHIGHSCORES=6;
	Thread bounce;


	/**
	 * Created on the UI thread, so handleMessage runs there and invalidate() is called from the
	 * thread that owns the view; the refresh thread only posts messages.
	 */
	Handler myGUIUpdateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{ 
			if (msg.what == GUIUPDATEIDENTIFIER)
			{ 
				myBounceView.invalidate();

			}
			super.handleMessage(msg);
		}
	};

	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		myBounceView = new BounceView(this); 
		
		//tells whether a saved game has to be resumed
		
		boolean load=getIntent().getExtras().getBoolean("load");
		if(load)
		{
			SharedPreferences pref = getSharedPreferences("ballGame", MODE_PRIVATE);
			//gets value of setting from name ballGame if present in phone
			int ballx=pref.getInt("ballx", 0); 
			int bally=pref.getInt("bally", 0);
			int basketx=pref.getInt("basketx", 0);
			int baskety=pref.getInt("baskety", 240);
			int score=pref.getInt("score", 0);
			int trem=pref.getInt("trem", 100);
			int level=pref.getInt("level", 1);
			int extrax=pref.getInt("extrax", 0);
			int extray=pref.getInt("extray", 50);
			int xincr=pref.getInt("xincr", 10);
			int yincr=pref.getInt("yincr", 10);
			int lives=pref.getInt("lives", 5);
			int extrarand2=pref.getInt("extrarnd2", 1);
			int extrarand1=pref.getInt("extrarnd1", 200);
			int hdir=pref.getInt("hdir", 1);
			int vdir=pref.getInt("vdir", 1);
			int disp=pref.getInt("disp", 0);
			int rnd_num=pref.getInt("rnd1", 0);
			Log.v("OnCreate","rnd_num"+rnd_num);
			int fruitx=pref.getInt("fruitx", 0);
			int fruity=pref.getInt("fruity", 0);
			
			boolean fruitextra=pref.getBoolean("fruitextra", false);
			int increase_score=pref.getInt("incrscore", 0);
			
			
			
			// Arguments must follow resumeGame's parameter order, and each key must match the one
			// written in onPause, e.g. "extrarnd1", "rnd1" and "incrscore".
			myBounceView.resumeGame(ballx,bally,basketx,baskety,score,trem,level,extrax,extray,extrarand1,extrarand2, disp, hdir, vdir,increase_score,rnd_num,fruitextra,
					fruitx,fruity,xincr,yincr,lives);
			
			
			
		//call this to load the saved state from previous activity 	
		}
		

		
		setContentView(myBounceView);
		bounce=new Thread(new RefreshRunner());
		bounce.start(); 
	}

	class RefreshRunner implements Runnable
	{
		int running=1;

		public void run()
		{
			// The loop stops when the thread is interrupted or when running is cleared after the
			// game timer reaches zero.
			while (!Thread.currentThread().isInterrupted() && running==1)
			{
				Message message = new Message();
				message.what = GUIUPDATEIDENTIFIER;
				myGUIUpdateHandler.sendMessage(message);
				try
				{
					Thread.sleep(10);
					// running is cleared before end() so this thread starts EndingActivity only
					// once.
					if(myBounceView.te==0) {running=0; end(); }
					//end function is called when the timer in game finishes and game has to be ended
					


					if(myBounceView.pausescreen){bounce.sleep(10);
					myBounceView.pausescreentest=false;

					}//the pausetestscreen indicates that the screen contents have to be displayed when	
					//bounce screen is reset again to indicate that the screen is being resumed from previous screen it is made false

				} 
				catch (InterruptedException e)
				{ 
					// sleep clears the interrupt flag when it throws, so the flag is set again
					// here for the loop condition to see it and stop.
					Thread.currentThread().interrupt(); 
				}
			}
		}
	}


	public void onPause()
	{
		super.onPause(); 
		Log.v("Ball Activity", "in onDestroy" );
		// This value is stored as "trem" and restored as the remaining time; zero means the round
		// has finished.
		int timeleft=myBounceView.getTe();//gets time remaining when the timer is reset
		int score=myBounceView.getScore();
		myBounceView.tc.stopTimer(); //timer is stopped/paused
		int i;
		SharedPreferences preferences = getSharedPreferences("ballGame", MODE_PRIVATE); 
		SharedPreferences.Editor edit=preferences.edit();//open the editor of preferences file
		Log.v("Ball Activity", "Editor available"); 	
		
		

		// A finished round saves only high scores and leaves the saved game keys as they were.
		if(timeleft==0){//if time elapsed 
			//0, then only the score has to be saved if it is a highscore
			//if the timeleft is 0 then it has to be saved and higscores have to be saved in edit
			int []hscr=new int[NUMHIGHSCORES];
			for(i=0;i<NUMHIGHSCORES;i++){
				hscr[i]=preferences.getInt("highscore"+i, 0);
				Log.d("Initial highscore"+i,hscr[i]+"");
			}
			for(i=0;i<NUMHIGHSCORES;i++)
			{
				if(score>hscr[i])
				{
					Log.v("Ball Activity", "new high score for position"+i);
					// Lower scores shift down one slot and the last one drops off. For example,
					// {90,70,50,40,30,20} with score 60 breaks at i=2 and becomes
					// {90,70,60,50,40,30}.
					for(int j=NUMHIGHSCORES-1;j>i;j--)
						hscr[j]=hscr[j-1];
					hscr[i]=score;
					break;
				}
			}
			//no position was beaten
			if(i==NUMHIGHSCORES)
				i=-1;

			if(i!=-1)
			{
				Log.v("Ball Activity", "in onDestroy flg !=-1");
				// Only slots from i onward changed, so earlier keys are not rewritten.
				for(int j=i;j<NUMHIGHSCORES;j++){
					edit.putInt("highscore" + j, hscr[j]);
				}
				edit.commit();	
			}

			Log.v("Ball Activity", "Destroyed when time elapsed");
		}
		else
		{
			Log.v("Ball Activity", "Destroyed when time elapsed remaining");
			Point point=myBounceView.getBallPoint();
			int ball_x=point.x;
			int ball_y=point.y;
			Point p1=myBounceView.getBasketPoint();
			int basket_x=p1.x;
			int basket_y=p1.y;
			Point extra=myBounceView.getExtra();
			int extra_x=extra.x;
			int extra_y=extra.y;
			int rand2=myBounceView.getRand2();
			int rand1=myBounceView.getRand1();


			edit.putInt("lives", myBounceView.life);
			edit.putInt("xincr",myBounceView.xincr_ball);
			edit.putInt("yincr", myBounceView.yincr_ball);
			edit.putInt("ballx", ball_x);  
			edit.putInt("bally", ball_y);  
			edit.putInt("basketx", basket_x);  
			edit.putInt("baskety", basket_y);  
			edit.putInt("score", score);
			edit.putInt("trem", timeleft);
			int level=myBounceView.getLevel();
			int disp=myBounceView.display;
			int hdir=0;
			int vdir=0;

			// Directions are stored as 1 or 0: hdir 1 means RIGHT and vdir 1 means UP. Any other
			// direction saves 0.
			if(myBounceView.myXDirection==BounceView.HorizontalDirection.RIGHT)hdir=1; 
			if(myBounceView.myYDirection==BounceView.VerticalDirection.UP)vdir=1;     
					
			edit.putInt("disp", disp);
			edit.putInt("hdir",hdir);
			edit.putInt("vdir",vdir);	

			edit.putInt("level", level);
			edit.putInt("extrax", extra_x);
			edit.putInt("extray", extra_y);

			edit.putInt("extrarnd2",rand2);
			edit.putInt("extrarnd1", rand1);
			edit.putInt("incrscore", myBounceView.incrscore);
			int rnd=myBounceView.fruit_num;
			edit.putInt("rnd1", rnd);
			Log.v("ondestroy","rnd_num"+rnd);
			boolean fruitextra= myBounceView.fruitextra;
			int fruitx=myBounceView.fruitx;
			int fruity=myBounceView.fruity;
			edit.putInt("fruitx",fruitx);
			edit.putInt("fruity", fruity);  
			edit.putBoolean("fruitextra", fruitextra);
			
			edit.commit();
			Log.v("Ball Activity", "in onDestroy editor commi  tted + level+"+level);
			Log.v("Ball Activity", "in onDestroy   score="+preferences.getInt("score",-1));
			
			// The activity closes once its state is committed, and a later onCreate with load set
			// reads these keys back.
			BallActivity.this.finish(); 
		}


	} 
 
	
	public void onDestroy()
	{
		super.onDestroy();
		// The activity finishes itself in onPause, so the refresh thread stops here.
		bounce.interrupt();
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig); 
		Toast toast = Toast.makeText(getBaseContext(), "View changed", 2000);
		toast.show();
		setContentView(myBounceView);
	}
	public void end()
	{
		Intent i = new Intent(this, EndingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("lastScore", myBounceView.score);
		startActivity(i);
	}
}
