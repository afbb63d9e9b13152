/*
 * Runs a fruit-catching game as a custom View, with each onDraw call advancing and drawing one
 * frame. The frame bounces the ball and scores a point when it falls into the basket, which drops
 * a fruit for the cart along the bottom to catch. It also drops a random extra from above, either
 * a time bonus for the basket or a bomb that costs the cart a life. An inner countdown writes the
 * remaining time into te, and every frame reads te to decide whether anything moves. The touch
 * listener drags the basket and cart, pauses or closes the game, and dismisses the level-up
 * screen.
 */
package com.obbevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class BounceView extends View {

	/**
	 * Paint for the on-screen text.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	
	/**
	 * mySprite is the ball, mySprite1 the falling fruit, mySprite_second the basket at (x, y) and
	 * sprite_basket the cart at the bottom; the basket and cart drawables are swapped for a short
	 * time after a catch or hit.
	 */
	protected Drawable mySprite;
	protected Drawable mySprite1;
	protected Drawable mySprite_second;
	protected Drawable sprite_basket;
	protected Drawable levelup;
	protected Drawable play, close;
	// the ball's upper-left coordinates
	protected Point mySpritePos = new Point(0, 0);


	/**
	 * x is the left edge shared by the basket and the cart; xplay/yplay and the close bounds give
	 * the top button positions.
	 */
	int x, xplay, yplay, xclose, yclose;
	/**
	 * fruitextra stays true while a fruit is falling from (fruitx, fruity), and only one fruit
	 * falls at a time.
	 */
	boolean fruitextra = false;
	protected Drawable extra;
	int fruitx;
	int fruity = 680;
	/**
	 * 0 while the current extra can still be collected; set to 1 by a bonus or bomb hit so the
	 * effect happens once and the extra is no longer drawn; reset when a new extra starts.
	 */
	int incrscore = 0;
	/**
	 * Left edge of the current extra, drawn from nextInt(w - 100), so the view must be wider than
	 * 100 px.
	 */
	int randomwidth = 0;
	/**
	 * Remaining time in milliseconds, with any unspent bonus already added.
	 */
	public int getTe() {
		return te;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}

	/**
	 * 1 while an extra is falling, 0 while waiting for the next one.
	 */
	int display = 0;
	int score = 0;
	int score1 = 100;
	/**
	 * flag is set to 1 by a catch or hit and counter counts frames since then; after about 20
	 * frames flag returns to 0 and onDraw reloads the normal ball, basket and cart drawables.
	 */
	int flag = 0;
	int counter = 0;
	
	/**
	 * Per-frame steps in pixels: the ball moves xincr_ball and yincr_ball, and y1 is the top of
	 * the falling extra.
	 */
	int xincr_cart, yincr_ball = 20, xincr_ball = 20, yincr_cart, y1 = 0;
	/**
	 * random_num1 counts frames down to the next extra, and each new wait is drawn from [0,
	 * extra_interval).
	 */
	int extra_interval = 200;
	/**
	 * bonus_time is in milliseconds, 15 seconds per time bonus.
	 */
	int bonus=0, bonus_time=15000;
	private final int durn = 60000; // 1 minute
	
	/**
	 * Canvas of the last running frame.
	 */
	Canvas c;
	int x1; // x-cordinate of where we first touched the screen
	boolean moving = false;
	/**
	 * Each bomb hit on the cart takes one life, and reaching 0 forces te to 0, which ends the
	 * game.
	 */
	int life = 5;
	int extra_odds = 2; // odds against a time bonus among the falling extras
	Random randInt1 = new Random();
	int random_num1 = randInt1.nextInt(extra_interval);
	/**
	 * random_num is the fruit picked from three choices; random_num2 is 0 for a time bonus, with
	 * chance 1 in extra_odds.
	 */
	int random_num;
	int random_num2;
	int fruit_num;
	int te = durn;
	int timeleft = te;

	/**
	 * Lets the ball score only once per fall, and is set again when the ball bounces off the
	 * bottom.
	 */
	private Boolean canScore = true;
	/**
	 * redgey holds the ball's y at its last right-wall hit, and stagnn notes a repeat of that
	 * height so the ball can be nudged out of a loop.
	 */
	private int stagnn = 0;
	private int redgey = 0;
     /**
      * Top of the basket, moved up by yup on each level-up.
      */
     int y = 250;
	
	// Direction Emums
	protected enum HorizontalDirection {LEFT, RIGHT };
	protected enum VerticalDirection {UP, DOWN };

	protected HorizontalDirection myXDirection = HorizontalDirection.RIGHT;
	protected VerticalDirection myYDirection = VerticalDirection.UP;

	/**
	 * Largest x and y offset between ball and basket that still counts as a catch.
	 */
	int ycatchrange = 30;
	int xcatchrange = 30;
	/**
	 * Level n ends when the score reaches n * 100.
	 */
	private final int CUTOFFSCORE = 100;
	/**
	 * pausescreen shows the level-up overlay, pausegame is the user's pause, and clicklisten flips
	 * on each press and release of the pause button.
	 */
	boolean pausescreen = false;
	boolean pausegame = false;
	boolean clicklisten = true;
	boolean showfruit = false;
	boolean showextra = false;
	boolean pausescreentest = false;

	/**
	 * yup is height/25, computed each running frame, and is the basket's rise per level.
	 */
	int level = 1;
	int yup;

	Vibrator vib;
	protected Drawable hourglass, health, money;
	protected static LayerDrawable bonushit, bombhit, normalhit;
	Context ctx;
	Typeface newFont;
	/**
	 * Preferences read for "musicStatus", which turns the catch sound on or off.
	 */
	SharedPreferences ballGame;
	
	
	int bg;
	TimerControl tc;
	
	
	/**
	 * Starts the one-minute countdown at once, with a tick every 100 ms, before the view is laid
	 * out.
	 */
	public BounceView(Context context) {
		super(context);
		ctx= context;
		newFont = Typeface.createFromAsset(ctx.getAssets(), "SF Espresso Shack.ttf");
		ballGame = context.getSharedPreferences("ballGame", Context.MODE_PRIVATE);
		bg = R.drawable.ball_bg;
		tc = new TimerControl();
		tc.startTimer(durn, 100);
		
		vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		hourglass = getResources().getDrawable(R.drawable.hourglasss);
		health = getResources().getDrawable(R.drawable.damage);
		money = getResources().getDrawable(R.drawable.money);

		setBackgroundDrawable(getResources().getDrawable(bg));
	}

	/**
	 * Speeds scale with level and with multiplier = height/200 in integer steps. For example,
	 * height 800 gives multiplier 4, so level 2 gives xincr 17 and yincr 24; a height under 200
	 * gives 9 and 8. Also clears the bonus, raises the bomb odds and cycles the background by
	 * level mod 3.
	 */
	private boolean setLevel() {
		int multiplier = getHeight()/20/10;
		xincr_ball = ( ( 1 * level * multiplier) - 1) * 1 + 10;
		yincr_ball = ( ( level * multiplier) - 1) * 2 + 10;
		bonus = 0;
		extra_odds++;
		if (level % 3 == 0)
			setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.alternatebackground));
		
		else if (level % 3 == 1)
			setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.ball_bg));
	
		else if (level % 3 == 2)
			setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg3));
		
			return true;
	}

	/**
	 * Returns the live position object, so a caller that changes it moves the ball.
	 */
	public Point  getBallPoint(){
		return mySpritePos ;
	}
	
	public Point  getBasketPoint(){
		Point newPoint = new Point(x,  y);
		return newPoint ;
	}
	

	/**
	 * A null extra throws here and is reported as the off-screen point (-50, -50).
	 */
	public Point getExtra() {
		Rect r;
		try {
			r = extra.getBounds();
			return new Point(r.left, r.top);
		} catch (NullPointerException e) {
			return new Point(-50, -50);
		}

	}

	public int getRand2() {
		return random_num2;
	}

	public int getRand1() {

		return random_num1;

	}

	/**
	 * Restores a saved game in full. Only fruit numbers 0 to 2 reload the fruit drawable. xdir 1
	 * means RIGHT and ydir 1 means UP, with any other value giving the opposite. extra_odds is set
	 * to level + 1, which is the value setLevel reaches for that level starting from 2.
	 */
	public boolean resumeGame(int ballx, int bally, int x, int y, int score,
			int time, int level, int extrax, int extray, int next_iterate,
			int rand2, int display, int xdir, int ydir, int incr,
			int fruit_num, boolean fruit_pres, int fx, int fy, int xinc_ball,
			int yinc_ball, int life) {

		fruitextra = fruit_pres;
		random_num = fruit_num;

		Log.v("resume outside ", "fruitextra " + random_num);
		if (fruitextra) {
			Log.v("resume", "fruitextra true" + random_num);

			switch (random_num) {
			case 0: {
				Log.v("resume outside ", "case 0");
				mySprite1 = getResources().getDrawable(R.drawable.apple);
				break;
			}
			case 1: {
				Log.v("resume outside ", "case 1");
				mySprite1 = getResources().getDrawable(R.drawable.grape);
				break;
			}
			case 2: {
				Log.v("resume outside ", "case 2");
				mySprite1 = getResources().getDrawable(R.drawable.banana);
				break;
			}
			}

		}

		fruitx = fx;
		fruity = fy;
		Log.v("Resume", "fruitx=" + fruitx);
		Log.v("resume", "fruity=" + fruity);

		mySpritePos.x = ballx;
		mySpritePos.y = bally;

		this.x = x;

		this.y = y;

		this.score = score;

		this.te = time;
		// The constructor's full-minute countdown would overwrite te on its next tick.
		tc.stopTimer();
		tc.startTimer(te, 100);
		score1 = this.level * CUTOFFSCORE;
		this.randomwidth = extrax;
		this.y1 = extray;
		random_num1 = next_iterate;
		this.random_num2 = rand2;
		this.display = display;
		this.incrscore = incr;
		this.level = level;
		extra_odds = this.level+1;
		Log.d("Ball Activity", "resume "+this.level);
		this.xincr_ball = xinc_ball;
		this.yincr_ball = yinc_ball;
		this.life = life;

		Log.v("resume", "display=" + this.display);
		Log.v("resume", "random1=" + random_num1);
		Log.v("resume", "rnd2=" + random_num2);
		Log.v("resume", "exx" + randomwidth);
		Log.v("resume", "exy" + y1);
		if (xdir == 1)
			myXDirection = HorizontalDirection.RIGHT;
		else
			myXDirection = HorizontalDirection.LEFT;
		if (ydir == 1)
			myYDirection = VerticalDirection.UP;
		else
			myYDirection = VerticalDirection.DOWN;

		return true;
	}

	/**
	 * Owns the single countdown, and the running flag tells whether cnt is live.
	 */
	class TimerControl {
		CountDownTimer cnt;
		volatile boolean istimerrunnning = false;

		public void startTimer(int time, int tickinterval) {
			// Waits until no countdown is flagged as running, so the caller clears the flag first,
			// as resetTimer and onFinish do.
			while (istimerrunnning)
				;
			cnt = new CountDownTimer(time, tickinterval) {

				public void onTick(long millisUntilFinished) {
					// The bonus is added on every tick, so te and the timer on screen include it.
					te = (int) millisUntilFinished + bonus;
					Log.d("Timer", "in on tick,time level" + level + te
							+ " mills" + millisUntilFinished);

				}

				public void onFinish() {
					Log.d("Timer", "in onfinish");
					// Once the base countdown ends, any time left from bonuses is spent as a new
					// countdown. For example, a 15000 ms bonus gives about 15000 ms more. Less
					// than 300 ms ends the game.
					if (te >= 300) {
						Log.d("Timer", "in on finish,time rem " + te);

						istimerrunnning = false;
						// the bonus is folded into the restarted countdown
						bonus = 0;
						resetTimer(te, 100);
						Log.d("Timer", "in on finish,timer reset to " + te);

					} else {
						te = 0;
						stopTimer();
					}
				}
			};
			istimerrunnning = true;
			cnt.start();
		}

		public void stopTimer() {
			Log.d("Timer", "in stopistimerrunning" + istimerrunnning + te);

			if (istimerrunnning) {
				istimerrunnning = false;
				cnt.cancel();
			}
			Log.d("Timer", "in stopistimerrunning" + istimerrunnning + te);

		}

		/**
		 * Clears the running flag so startTimer does not wait, then starts a countdown of the
		 * given length.
		 */
		public void resetTimer(int time, int tickinterval) {
			if (istimerrunnning) {
				istimerrunnning = false;
			}

			Log.d("Timer", "in reset " + te);
			stopTimer();
			startTimer(time, tickinterval);
		}

	}

	@Override
	protected void onDraw(Canvas c) {
		int h, w;
		h = getHeight();
		w = getWidth();

		// Picks the pause or play icon from pausegame; the close icon sits between 7.8/9 and 8.5/9
		// of the width.
		if(!pausegame){
			play = getResources().getDrawable(R.drawable.pause); 
			}
			else
			{
			play = getResources().getDrawable(R.drawable.play); 
			}
			xplay=15; yplay=0;
			play.setBounds(xplay, yplay, xplay+w/10, yplay+h/15);
			close = getResources().getDrawable(R.drawable.close); 
			close.setBounds((int)(7.8*getWidth()/9), yplay, (int)(8.5*getWidth()/9), yplay+h/15);
			play.draw(c);
			close.draw(c);
		
		// While paused, nothing moves. The level-up overlay lays a translucent white layer over
		// the frame, and a user pause only redraws the fruit and extra where they stopped.
		if (pausescreen || pausegame) {
			if (pausescreen) {
				Rect rect = new Rect(0, 0, w, h);
				Paint paint = new Paint();
				paint.setARGB(100, 255, 255, 255);
				c.drawRect(rect, paint);
				mPaint.setColor(Color.BLACK);
				levelup = getResources().getDrawable(R.drawable.levup);
				levelup.setBounds(w / 3, (int) (h / 4), (int) (2 * (w / 3)), (int) (2 * (h / 4)));
				levelup.draw(c);
				mPaint.setTextSize(w/16); 
				mPaint.setTypeface(newFont);
				c.drawText("Your score: " + score, getWidth() / 2,
						getHeight() / 2 + h / 15, mPaint);
				c.drawText("Next level at " + level * CUTOFFSCORE, getWidth() / 2,
						getHeight() / 2 + getHeight() / 8, mPaint);
				c.drawText("Tap Screen to continue", getWidth() / 2,
						getHeight() / 2 + (int) (h/5.5), mPaint);
				
				mPaint.setTypeface(Typeface.DEFAULT);
			} else {
				if (showfruit) {
					if (fruity <= 680)
						mySprite1.draw(c);

				}

				if (display == 1 && extra!=null && showextra && incrscore == 0) {

					extra.draw(c);

				}

			}

		} else {

			this.c = c;
			yup = getHeight() / 25;
			// The drawables are reloaded and the listener is set again whenever flag is 0, which
			// undoes the catch and hit swaps.
			if (flag == 0) {

				mySprite = getResources().getDrawable(R.drawable.ball);
				sprite_basket = getResources().getDrawable(R.drawable.shopppingcart);
				mySprite_second = getResources().getDrawable(R.drawable.basket);
				
				setOnTouchListener(new View.OnTouchListener() {
					

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						float xtouch = event.getX();
						float ytouch = event.getY();
						Log.d("ontouch", "xtouch" + xtouch + " ytouch"
								+ ytouch + " width" + getWidth() + " height"
								+ getHeight());
						// Pause takes a 50 px square from the top-left of its button. Close takes
						// the band under its icon, from 7.8/9 to 8.5/9 of the width.
						if ((ytouch >= yplay && ytouch <= yplay + 50)
								&& !pausescreen) {
							if (xtouch >= xplay && xtouch <= xplay + 50 && event.getAction() != MotionEvent.ACTION_MOVE){
								
								// Both ACTION_DOWN and ACTION_UP reach this branch, and
								// clicklisten flips on each, so one tap toggles pause exactly
								// once. Move events are left out.
								if(clicklisten)
								{
									if(pausegame){
										// Resuming starts a new countdown from the time left when
										// paused, which already holds the bonus.
										bonus = 0;
										tc.resetTimer(te, 100);
									}
									else{
									
									 Log.d("Timer","whaddup");
									tc.stopTimer();
									}pausegame=!pausegame;}
								
								clicklisten=!clicklisten;
								Log.d("play/pause", "playpause="+pausegame);
								
							
							}
							// Closing assumes the view's context is a BallActivity.
							if (xtouch >= 7.8*getWidth()/9 && xtouch <= 8.5*getWidth()/9){
								Log.e("close", "close game");
								((BallActivity)getContext()).finish();
									
							
							}

						} else {
							// Dragging moves the basket and cart by the finger's change in x. The
							// left edge is kept in [0, 5/6 of the width], so on a 600 px view it
							// stays between 0 and 500.
							if (!pausescreen) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									x1 = (int) event.getX();
									moving = true;
									return true;

								case MotionEvent.ACTION_MOVE:
									if (moving) {
										int x2 = (int) event.getX();
										x += (x2 - x1);
										if (x > getWidth() - getWidth()/6) {
											x = getWidth() * 5/6 ;
										}
										if (x < 0) {
											x = 0;
										}

										x1 = x2;
									}
									return true;
								case MotionEvent.ACTION_UP:
									moving = false;
									return true;
								}
							}
							// A tap below the button strip closes the level-up overlay and starts
							// a new full minute.
							if (pausescreen && !pausescreentest) {
								pausescreen = false;
								tc.resetTimer(durn, 100);
							}
						}
						return true;
					}
				});
			}
			// The basket is w/6 wide and the cart w/4.8 wide, and the cart sits between h/11 and
			// h/76 above the bottom.
			mySprite_second.setBounds(x, y, x + w/6, y
					+ (int) (h/9.5));

			sprite_basket.setBounds(x, getHeight() - h/11, x+ 
					(int)(w/4.8), (getHeight() - h/76));
	
			
			// When time runs out, the ball and extras freeze.
			if (te > 0) {
				// The right wall is one ball width plus a tenth of the view short of the edge, and
				// it uses the ball's bounds from the last frame.
				if (mySpritePos.x >= getWidth()
						- mySprite.getBounds().width() - getWidth()/10 ) {

					myXDirection = HorizontalDirection.LEFT;
					if (mySpritePos.y == redgey) {
						stagnn += 1;
					} else
					{
						stagnn = 0;
					}

					redgey = mySpritePos.y;
					// A second right-wall hit at the same height moves the ball 100 px down and 30
					// px left.
					if (stagnn == 1) {
						Log.d("amir", "" + stagnn);
						mySpritePos.y += 100;
						mySpritePos.x -= 30;
						stagnn = 0;
					}

				} else
				if (mySpritePos.x <= 0) {

					myXDirection = HorizontalDirection.RIGHT;

				}
				// The bottom bounce leaves h/5.86 px above the floor for the cart, and bouncing up
				// lets the ball score again.
				if (mySpritePos.y + (int)(h/5.86) >= getHeight()
						- mySprite.getBounds().height()) {

					myYDirection = VerticalDirection.UP;
					canScore = true;

				} else if (mySpritePos.y <= 0) {
					myYDirection = VerticalDirection.DOWN;

				}

				if (myXDirection == HorizontalDirection.RIGHT)
					mySpritePos.x += xincr_ball;
				else
					mySpritePos.x -= xincr_ball;
				if (myYDirection == VerticalDirection.DOWN)
					mySpritePos.y += yincr_ball;
				else
					mySpritePos.y -= yincr_ball;

				mySprite.setBounds(mySpritePos.x,
						mySpritePos.y, mySpritePos.x
								+  (int)(w/9.6),
						mySpritePos.y + (int)(h/15.24));
				if (random_num1 != 0) {
					random_num1--;

				}
				// When the wait ends, the first frame picks the kind and the column, and every
				// later frame drops the extra 10 px until it is within 50 px of the bottom. Then a
				// new wait is drawn.
				if (random_num1 == 0) {
					if (display == 0) {
						showextra = true;
						random_num2 = randInt1
								.nextInt(extra_odds);
						randomwidth = randInt1
								.nextInt(w - 100);
						display = 1;
						incrscore = 0;
						

					}

					if (random_num2 == 0) {
						extra = getResources().getDrawable(
								R.drawable.timebonus3);
						extra.setBounds(randomwidth, (y1 + 0),
								randomwidth +  (int)(w/9.6),
								(y1 + (int)(h/15.24)));
						
						y1 += 10;

						if (y1 >= getHeight() - 50) {
							showextra = false;
							display = 0;
							random_num1 = randInt1
									.nextInt(extra_interval);
							y1 =  0;
						}
					}

					else {

						// A bomb starts at the basket's height instead of the top.
						if (y1 == 0)
							y1 =y;
						extra = getResources().getDrawable(R.drawable.bombball);
						extra.setBounds(randomwidth, (y1 + 0),
								randomwidth +  (int)(w/9.6),
								(y1 + (int)(h/15.24)));

						y1 += 10;

						if (y1 >= getHeight() - 50) {
							display = 0;
							random_num1 = randInt1
									.nextInt(extra_interval);
							y1 = 0;

						}

					}

					// update bitmap if ball collides with the cart

					if (random_num2 == 0
							&& randomwidth
									- (x + 50) <= 0
							&& randomwidth
									- (x + 50) >= -40
							&& Math.abs(y1 - (y + 40)) <= 30
							) {
						if (incrscore == 0) {
							Log.d("Bonus", "bonus acquired " + bonus + " ");
							bonus += bonus_time;
							
							mySprite_second = getResources().getDrawable(R.drawable.timemachine);
							mySprite_second.setBounds(x, y, x + w/6,
									(y + (int)(h/9.5)));
							mySprite_second.draw(c);
							incrscore = 1;
							flag = 1;
							counter = 0;

						}
						
					}
					// A bomb hits the cart when its left edge is in [x, x+50] and its top is
					// within 30 px of height-40. The cart then shows damage and the device
					// vibrates for 450 ms.
					if (random_num2 > 0
							&& randomwidth
									- (x + 50) <= 0
							&& randomwidth
									- (x + 50) >= -50
							&& Math.abs(y1 - (getHeight() - 40)) <= 30
							) {
						if (incrscore == 0) {
							

							life--;
							if (life == 0) {
								te = 0;
							}

							extra = null;
							sprite_basket = getResources()
									.getDrawable(R.drawable.shopppingcart2);
							sprite_basket.draw(c);
							vib.vibrate(450);

							incrscore = 1;
							flag = 1;
							counter = 0;
						}
					}

					if (incrscore == 0)
						extra.draw(c);

				}
			}

			// A catch compares the ball's corner plus 10 with the basket's corner plus 40. For
			// example, with the basket at x = 200, the ball's x must be in [200, 260], and the
			// same holds for y.
			int gap = 10;

			int diffx = (mySpritePos.x + gap) - (x + 40);

			int diffy = (mySpritePos.y + gap) - (y + 40);

			// The cart catches a fruit when fruitx is in (x - w/19.2, x + w/6.4] and the fruit is
			// within h/38 of the cart's height. It scores 10, or 2 * level above level 8, so level
			// 9 gives 18.
			if ((fruitx - x <= (int)(w/6.4) && fruitx - x >= 0)
					|| ((x - fruitx) < (int)(w/19.2) && x - fruitx > 0)) {

				if (Math.abs(fruity - (getHeight() - (int)(h/10.37))) <= h/38
						&& fruitextra) {

					if (level > 8) score +=(2*level);
					else score += 10;

					fruitextra = false;

				}

			}

			if (myYDirection == VerticalDirection.DOWN
					&& Math.abs(diffx) <= xcatchrange
					&& Math.abs(diffy) <= ycatchrange) {

				if (canScore) {
					// The sound plays unless "musicStatus" is false, and each player is released
					// when it finishes.
					if (ballGame.getBoolean("musicStatus", true)) // condition to check if music is on or off
					{
					final MediaPlayer sound = MediaPlayer.create(getContext(), R.raw.alert);
					sound.start();

					sound.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							sound.release();
						}

					});
					}
					score++;
					canScore = false;
				}
				mySprite_second = getResources().getDrawable(
						R.drawable.fruit_basket);
				random_num = new Random()
						.nextInt(3);
			
				// A new fruit drops from the basket only when none is already falling.
				if (!fruitextra) {
					Log.v("on draw", "fruitextra" + random_num);
					fruit_num = random_num;
					switch (random_num) {
					case 0:
						mySprite1 = getResources().getDrawable(
								R.drawable.apple);
						break;
					case 1:
						mySprite1 = getResources().getDrawable(
								R.drawable.grape);
						break;
					case 2:
						mySprite1 = getResources().getDrawable(
								R.drawable.banana);
						break;
					}
						
						fruitx = x;
					fruity = y;
					fruitextra = true;
				}
				flag = 1;
				counter = 0;

			}

			// The fruit falls 10 px per frame and counts as missed once its top passes h/1.12.
			if (fruity <= (int)(h /1.12) && fruitextra) {
				mySprite1.setBounds(fruitx, fruity, fruitx+ w/12,
						(fruity + h/19));
				fruity += 10;
				mySprite1.draw(c);
				showfruit = true;
			} else {fruitextra = false;
			}

			// With level 1, a score of 100 opens the overlay, and the next level needs 200.
			if (score >= level * CUTOFFSCORE) {
				// Another level was passed
				// Move the basket up a step
				if (y>yup*3 ) {
					y -= yup;
				}
				pausescreen = true;
				pausescreentest = true;
				level++;
				tc.stopTimer();
				setLevel();
			}
			counter++;
			if (counter > 20) {
				flag = 0;
			}
			
			mySprite.draw(c);
			sprite_basket.draw(c);
			mySprite_second.draw(c);

			

			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(w/20);
			// TIMER CODE
			if (te == 0) {
				mPaint.setColor(Color.WHITE);
				mPaint.setTextSize(w/12);
				
				tc.stopTimer();

			}
		
		}
		// The HUD shows score, seconds left (te/1000) and lives, with icons at 1/5, 2/5 and 3/5 of
		// the width.
		if (!pausescreen ) {
		
			mPaint.setTextAlign(Align.CENTER);
			mySprite.draw(c);
			sprite_basket.draw(c);
			mySprite_second.draw(c);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(w/20);
			money.setBounds(getWidth() / 5, yplay + 5, getWidth() / 5 + w/13,
					yplay + h/17);
			money.draw(c);
			c.drawText("" + score, getWidth() / 5 + (int)(w/9.6),
					yplay + (int)(h/25.33), mPaint);

			hourglass.setBounds(getWidth() * 2 / 5, yplay + 5, getWidth() * 2 / 5
					+ w/13, yplay + h/17);
			hourglass.draw(c);
			if (te != 0)
				c.drawText("" + te / 1000, getWidth() * 2 / 5 + (int)(w/9.6), yplay + (int)(h/25.33),
						mPaint);

			health.setBounds(getWidth() * 3 / 5, yplay + 5, getWidth() * 3 / 5
					+ w/13, yplay + h/17);
			health.draw(c);
			c.drawText("" + life, getWidth() * 3 / 5 + (int)(w/9.6), yplay + (int)(h/25.33),
					mPaint);
		}

	}


}
