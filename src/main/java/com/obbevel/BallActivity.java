/*
 * Hosts a BounceView game and keeps it redrawn by a background thread that posts a message roughly
 * every 10 ms to a UI-thread handler, which invalidates the view. When launched with a true "load"
 * extra, it restores a saved game from the "ballGame" preferences before showing the view. On
 * pause it stops the view's timer; if no time remains it merges the score into a six-entry
 * high-score table, otherwise it saves the full game state under the keys onCreate reads and
 * finishes. The refresh thread reads view fields such as te and pausescreen while the UI thread
 * changes them, and it launches the ending screen once te reaches zero.
 */
package com.obbevel;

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

public class BallActivity extends Activity
{
	Thread myRefreshThread = null;
	/**
	 * Value of msg.what that the refresh thread sends and the handler treats as a redraw request.
	 */
	protected static final int GUIUPDATEIDENTIFIER = 0x101;
	Thread bounce;
	BounceView myBounceView = null;
	/**
	 * Size of the high-score table, stored under the keys highscore0 to highscore5.
	 */
	protected static final int NUMHIGHSCORES = 6;

	/**
	 * Created on the main thread, so handleMessage runs there; invalidate must be called from the
	 * UI thread, not from the refresh thread.
	 */
	Handler myGUIUpdateHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case GUIUPDATEIDENTIFIER:
					myBounceView.invalidate();

					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must be called before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		myBounceView = new BounceView(this);

		Bundle extras = getIntent().getExtras();

		boolean isLoad = false;
		isLoad = extras.getBoolean("load");

		if (isLoad == true)
		{
			SharedPreferences prefs = getSharedPreferences("ballGame", MODE_PRIVATE);

			// Each default applies when a key is missing; for example a missing "trem" gives 100
			// and a missing "lives" gives 5.
			int balllx = prefs.getInt("ballx", 0);
			int ballly = prefs.getInt("bally", 0);
			int basketlx = prefs.getInt("basketx", 0);
			int basketly = prefs.getInt("baskety", 240);

			int score = prefs.getInt("score", 0);
			int te = prefs.getInt("trem", 100);
			int level = prefs.getInt("level", 1);

			int extrax = prefs.getInt("extrax", 0);
			int extray = prefs.getInt("extray", 50);
			int xincr_ball = prefs.getInt("xincr", 10);
			int yincr_ball = prefs.getInt("yincr", 10);

			int life = prefs.getInt("lives", 5);

			int rand2 = prefs.getInt("extrarnd2", 1);
			int rand1 = prefs.getInt("extrarnd1", 200);

			// Encoded as 1 or 0 by onPause: hdir 1 means RIGHT and vdir 1 means UP.
			int hdir = prefs.getInt("hdir", 1);
			int vdir = prefs.getInt("vdir", 1);
			int display = prefs.getInt("disp", 0);
			int rnd_num = prefs.getInt("rnd1", 0);
			Log.v("OnCreate", "rnd_num" + rnd_num);
			int fx = prefs.getInt("fruitx", 0);
			int fy = prefs.getInt("fruity", 0);

			boolean fextra = prefs.getBoolean("fruitextra", false);

			int incrscore = (prefs.getInt("incrscore", 0));

			// Arguments follow resumeGame's parameter order, so rand1 comes before rand2 here even
			// though they were read the other way round.
			myBounceView.resumeGame(balllx, ballly, basketlx, basketly, score,
					te, level, extrax, extray, rand1, rand2, display, hdir,
					vdir, incrscore, rnd_num, fextra, fx, fy, xincr_ball,
					yincr_ball, life);

		}

		setContentView(myBounceView);

		bounce = new Thread(new RefreshRunner());
		bounce.start();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		
		Log.v("Ball Activity", "in onDestroy");
		int te = myBounceView.getTe();
		int score = myBounceView.getScore();
		Point ball = myBounceView.getBallPoint();
		myBounceView.tc.stopTimer();

		SharedPreferences prefs = getSharedPreferences("ballGame", MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		Log.v("Ball Activity", "Editor available");

		// Zero time remaining means the game ended, so only the high-score table is saved and no
		// game state is written.
		if (te == 0)
		{
			int[] highscores = new int[NUMHIGHSCORES];

			for (int i = 0; i < NUMHIGHSCORES; i++)
			{
				highscores[i] = prefs.getInt("highscore" + i, 0);
				Log.d("Initial highscore" + i, 
						"" + highscores[i]);
			}

			int flg = -1;
			// Inserts at the first slot whose score is strictly lower and shifts the slots below
			// it down, dropping the last one. For example, [50,40,30,20,10,0] with score 35
			// becomes [50,40,35,30,20,10] with flg 2. A score equal to an entry goes below it, and
			// a score that beats no entry leaves flg at -1.
			for (int i = 0; i < NUMHIGHSCORES; i++)
			{
				if (score > highscores[i])
				{
					Log.v("Ball Activity", "new high score for position" + i);

					for (int j = NUMHIGHSCORES - 1; j > i; j--)
					{
						highscores[j] = highscores[j - 1];
					}

					highscores[i] = score;

					flg = i;
					break;

				}
			}

			if (flg != -1)
			{
				Log.v("Ball Activity", "in onDestroy flg !=-1");
				// Only slots from flg onward changed, so earlier keys are not rewritten.
				for (int i = flg; i < NUMHIGHSCORES; i++)
				{
					ed.putInt("highscore" + i, highscores[i]);
				}
				ed.commit();
			}

			Log.v("Ball Activity", "Destroyed when time elapsed");
		}

		else
		{
			Log.v("Ball Activity", "Destroyed when time elapsed remaining");
			ball = myBounceView.getBallPoint();
			int ballx = ball.x;
			int bally = ball.y;

			Point basket = myBounceView.getBasketPoint();
			int basketx = basket.x;
			int baskety = basket.y;

			Point extra = myBounceView.getExtra();
			int extrax = extra.x;
			int extray = extra.y;

			int rand2 = myBounceView.getRand2();
			int rand1 = myBounceView.getRand1();

			int xincr_ball = myBounceView.xincr_ball;
			int yincr_ball = myBounceView.yincr_ball;

			ed.putInt("lives", myBounceView.life);
			ed.putInt("xincr", xincr_ball);
			ed.putInt("yincr", yincr_ball);
			ed.putInt("ballx", ballx);
			ed.putInt("bally", bally);
			ed.putInt("basketx", basketx);
			ed.putInt("baskety", baskety);
			ed.putInt("score", score);
			ed.putInt("trem", te);

			int level = myBounceView.getLevel();
			int display, hdir, vdir;
			display = myBounceView.display;
			// Enums are stored as 1/0 ints so onCreate can pass them back through resumeGame.
			hdir = (myBounceView.myXDirection == BounceView.HorizontalDirection.RIGHT) ? 1 : 0;
			vdir = (myBounceView.myYDirection == BounceView.VerticalDirection.UP) ? 1 : 0;
			ed.putInt("disp", display);

			ed.putInt("hdir", hdir);
			ed.putInt("vdir", vdir);

			ed.putInt("level", level);

			ed.putInt("extrax", extrax);
			ed.putInt("extray", extray);

			ed.putInt("extrarnd2", rand2);
			ed.putInt("extrarnd1", rand1);
			ed.putInt("incrscore", myBounceView.incrscore);

			int rnd_num = myBounceView.fruit_num;
			ed.putInt("rnd1", rnd_num);
			Log.v("ondestroy", "rnd_num" + rnd_num);
			boolean fextra = myBounceView.fruitextra;
			int fx = myBounceView.fruitx;
			int fy = myBounceView.fruity;
			ed.putInt("fruitx", fx);
			ed.putInt("fruity", fy);

			ed.putBoolean("fruitextra", fextra);
			ed.commit();

			Log.v("Ball Activity", "in onDestroy editor commi  tted + level+"
					+ level);
			Log.v("Ball Activity", "in onDestroy   score="
					+ prefs.getInt("score", -1));

			// Finishing after the save means the game continues only through a later launch with
			// the "load" extra.
			finish();
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The activity finishes itself in onPause, so the refresh thread stops here.
		bounce.interrupt();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		Toast.makeText(getBaseContext(), "View changed",
				2000).show();

		// Reattaches the same view, so the game state survives the configuration change.
		setContentView(myBounceView);

	}

	/**
	 * Called from the refresh thread; the ending screen receives the final score as "lastScore".
	 */
	public void end()
	{
		Intent i = new Intent(this, EndingActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("lastScore", myBounceView.score);
		startActivity(i);
	}

	class RefreshRunner implements Runnable
	{
		/**
		 * Set to 0 once time runs out so the loop ends and end() is called only once.
		 */
		int running = 1;

		public void run()
		{

			while (!Thread.currentThread().isInterrupted() && (running == 1))
			{
				Message m = new Message();
				m.what = GUIUPDATEIDENTIFIER;
				myGUIUpdateHandler.sendMessage(m);
				try
				{
					Thread.sleep(10);
					if (myBounceView.te == 0)
					{
						running=0;
						end();
					}
					// While the pause screen is shown, waits an extra 10 ms holding bounce's
					// monitor, then clears pausescreentest.
					if (myBounceView.pausescreen == true)
					{
						synchronized (bounce)
						{
							Thread.sleep(10);
						}
						myBounceView.pausescreentest = false;
					}

				}
				catch (InterruptedException e)
				{

					// Sleep clears the interrupt flag when it throws, so it is set again here for
					// the loop condition to see and exit.
					Thread.currentThread().interrupt();

				}
			}
		}
	}
}
