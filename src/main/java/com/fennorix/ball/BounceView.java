/*
 * Runs a ball-catching game inside one custom Android view, advancing all game state from onDraw.
 * Each frame moves a bouncing ball, a falling extra item (a time bonus or a bomb) and a falling
 * fruit, and tests each against the catcher that the player drags sideways. The frame then paints
 * the HUD. Whenever flag is 0, onDraw reloads the sprites and installs a touch listener that
 * handles the pause and close buttons and dragging. The inner TimerControl wraps CountDownTimer,
 * whose ticks write the remaining milliseconds plus any bonus into te, which onDraw reads to
 * decide whether anything moves. resumeGame restores saved state, and the getters expose state for
 * saving.
 */
package com.fennorix.ball;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class BounceView extends View{

    /**
     * Round length in milliseconds, so 60000 is one minute. It is used at construction and when a
     * touch leaves the level-up overlay.
     */
    private final int durn = 60000;

    /**
     * Re-armed at each bottom bounce and cleared after a scoring catch, so one descent of the ball
     * scores at most one point.
     */
    private Boolean canScore = true;
    /**
     * stagnn and redgey hold the ball's y from the previous right-edge frame, so a ball stuck at
     * the same height there can be nudged free.
     */
    private int stagnn = 0;
    private int redgey = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Drawable mySprite;
    protected Drawable sprite_basket,close;
    protected Drawable mySprite1,play;
    protected Drawable mySprite_second;
    protected Point mySpritePos = new Point(0, 0);
    /**
     * Pixel tolerance for a catch, measured between the ball point (its top-left plus 10) and the
     * catcher point (x+40, y+40).
     */
    int ycatchrange =30, xcatchrange=30;
    /**
     * Level n ends once score reaches n * 100.
     */
    private final int CUTOFFSCORE = 100;
    /**
     * pausescreen marks the level-up overlay and pausegame the user pause. clicklisten lets a
     * down/up pair on the pause button toggle pause once.
     */
    boolean pausescreen = false, pausegame=false, clicklisten = true, showfruit = false, showextra = false, pausescreentest = false;
    Canvas canvas;
    int yplay, xplay, yclose, xclose;
    boolean fruitextra  = false;
    int fruity=680, fruitx,fruit_num ;
    int incrscore=0;

    /**
     * random_num1 counts down the frames before the next extra appears, random_num2 picks its kind
     * (0 is a time bonus, anything else a bomb), randomwidth is its x, and display is 1 while an
     * extra is in flight.
     */
    int random_num, random_num2,randomwidth=0, display =0;
    /**
     * flag is set to 1 on every catch or hit and counter counts frames after that. Past 20 frames
     * flag returns to 0, which reloads the normal sprites, so a swapped catcher image lasts about
     * 21 frames.
     */
    int score = 0, score1 = 100 , flag = 0;
    /**
     * The ball moves xincr_ball and yincr_ball pixels per frame. y1 is the extra's top edge, bonus
     * is milliseconds added on each timer tick, x1 is the last touch x, and (x, y) is the
     * catcher's top-left.
     */
    int counter = 0, xincr_ball = 20, yincr_ball = 20,y1 = 0, xincr_cart, yincr_cart, extra_interval = 200, bonus = 0, bonus_time = 15000,x1 = 0,y = 250,x= 0;
    /**
     * random_num2 is drawn with nextInt(extra_odds), so a time bonus comes with chance
     * 1/extra_odds: 1/2 at first, then 1/3 after setLevel raises it at level 2.
     */
    int extra_odds = 2; //probability of occurance of extra object
    boolean moving;
    Random randInt1 = new Random();
    /**
     * The first extra waits 0 to 199 frames.
     */
    int random_num1 = randInt1.nextInt(extra_interval);
    /**
     * te is the remaining time in milliseconds and is rewritten on each tick. yup is one 25th of
     * the view height and is the step the catcher rises at level-up.
     */
    int te = durn, timeleft = te, yup;
    int level = 1;
    protected Drawable extra;
    Context ctx;
    Typeface newFont;
    SharedPreferences ballGame;
    int bg = R.drawable.ball_bg;
    TimerControl tc;
    Vibrator vib;
    protected Drawable levelup, hourglass, health, money;
    protected static LayerDrawable bombhit;
    protected static LayerDrawable bonushit;
    protected static LayerDrawable normalhit;


    protected VerticalDirection myYDirection = VerticalDirection.UP;
    protected HorizontalDirection myXDirection = HorizontalDirection.RIGHT;

    protected enum VerticalDirection {UP, DOWN};
    protected enum HorizontalDirection {LEFT, RIGHT};
    /**
     * Each bomb that reaches the cart costs one life. At 0, te is forced to 0, which freezes play.
     */
    int life = 5;

    /**
     * Loads the font asset, the preferences that hold the music setting and the HUD icons, and
     * starts the one-minute countdown, so the clock runs from creation, before the first frame.
     */
    public BounceView(Context ctx) {
        super(ctx);

        this.ctx=ctx;
        newFont = Typeface.createFromAsset(this.ctx.getAssets(), "SF Espresso Shack.ttf");
        ballGame = ctx.getSharedPreferences("ballGame", Context.MODE_PRIVATE);

        bg = R.drawable.ball_bg;
        tc = new TimerControl();
        // Ticks come every 100 ms, so te is refreshed about ten times a second.
        tc.startTimer(durn,100);

        vib = (Vibrator) this.ctx.getSystemService(Context.VIBRATOR_SERVICE);
        hourglass = getResources().getDrawable(R.drawable.hourglasss);
        health = getResources().getDrawable(R.drawable.damage);
        money = getResources().getDrawable(R.drawable.money);

        this.setBackgroundDrawable(getResources().getDrawable(bg));

    }

    /**
     * Scales speed with view height and level: unit = height/200. For height 1600 at level 2, unit
     * is 8, xincr = 10 + (16-1) = 25 and yincr = 10 + 15*2 = 40. It also clears bonus, raises the
     * bomb odds and cycles three backgrounds by level mod 3.
     */
    private boolean setLevel(){
        int unit = getHeight()/200;
        xincr_ball = 10 + (level*unit-1) * 1;
        yincr_ball = 10 + (level*unit -1)* 2;
        bonus = 0;
        extra_odds ++;

        if(level%3 == 0){
            this.setBackgroundDrawable(getResources().getDrawable(R.drawable.alternatebackground));
        }
        else if(level%3==1) {
            this.setBackgroundDrawable(getResources().getDrawable(bg));
        }
        else if(level%3==2) {
            this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg3));
        }

        return true;
    }


    public int getTe(){return te;}
    public int getLevel(){return level;}
    public int getScore(){return score;}
    public Point getBallPoint(){return mySpritePos;}
    public Point getBasketPoint(){return new Point(x,y);}
    /**
     * Returns the extra's top-left. Before any extra is created, and after a bomb hit sets extra
     * to null, the caught exception yields (-50, -50) instead.
     */
    public Point getExtra(){
        try {
            Rect rect = (extra.getBounds());
            return new Point(rect.left,rect.top);
        }catch (NullPointerException npe){
            return new Point(-50,-50);

        }
    }
    public int getRand2(){return random_num2;}
    public int getRand1(){return random_num1;}

    /**
     * Restores a saved game. A fruit in flight gets its sprite rebuilt from fruitnum (0 apple, 1
     * grape, 2 banana; other values keep the current sprite). The countdown restarts from
     * time_remaining. extra_odds is rebuilt as level+1, matching setLevel's increments from 2.
     * xdir 1 means RIGHT and ydir 1 means UP; any other value gives LEFT or DOWN.
     */
    public boolean resumeGame(int bx, int by, int cartX, int cartY, int score, int time_remaining, int currentlevel, int extraX, int extraY, int rand1,
                              int rand2,int extra,int xdir,int ydir,int incrscore, int fruitnum, boolean fruitextra, int fx, int fy,int xincr,int yincr, int lifesthere)
    {
        this.fruitextra=fruitextra;
        this.random_num = fruitnum;
        Log.v("resume outside ", "fruitextra "+random_num);
        if(fruitextra)
        {
            Log.v("resume","fruitextra true"+random_num);
            switch (random_num)
            {
                case 0:
                    Log.v("resume outside ", "case 0");
                    mySprite1 = getResources().getDrawable(
                            R.drawable.apple);
                    break;
                case 1:
                    Log.v("resume outside ", "case 1");
                    mySprite1 = getResources().getDrawable(
                            R.drawable.grape);
                    break;
                case 2:
                    Log.v("resume outside ", "case 2");
                    mySprite1 = getResources().getDrawable(
                            R.drawable.banana);
                    break;
            }
        }
        fruitx=fx;
        fruity=fy;
        Log.v("Resume", "fruitx="+fruitx);
        Log.v("resume", "fruity="+fruity);
        mySpritePos.x=bx;
        mySpritePos.y=by;
        x=cartX;
        y=cartY;
        this.score=score;
        te=time_remaining;
        // The constructor's full-minute countdown would overwrite te on its next tick.
        tc.stopTimer();
        tc.startTimer(te,100);
        score1=level*CUTOFFSCORE;
        randomwidth=extraX;
        y1=extraY;
        random_num1=rand1;
        random_num2=rand2;
        display=extra;
        this.incrscore=incrscore;
        level=currentlevel;
        extra_odds = level + 1;
        Log.d("Ball Activity", "resume "+level);
        xincr_ball=xincr;
        yincr_ball=yincr;
        life = lifesthere;
        Log.v("resume","display="+display);
        Log.v("resume","random1="+random_num1);
        Log.v("resume","rnd2="+random_num2);
        Log.v("resume", "exx"+extraX);
        Log.v("resume","exy"+extraY);
        if(xdir==1)
            myXDirection=HorizontalDirection.RIGHT;
        else
            myXDirection=HorizontalDirection.LEFT;
        if(ydir==1)
            myYDirection=VerticalDirection.UP;
        else
            myYDirection=VerticalDirection.DOWN;

        return true;
    }

    /**
     * Called per frame. Drawing doubles as the game tick, so every position change below happens
     * once per onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int screen_height = getHeight();
        int screen_width = getWidth();


        if(!pausegame)
        {
            play=getResources().getDrawable(R.drawable.pause);
        }
        else
            play=getResources().getDrawable(R.drawable.play);

        xplay = 15;
        yplay = 0;
        double multiplyheight = 5.86;
        // The pause/play icon is width/10 by height/15, top-left at (15, 0). The close icon sits
        // at 7.8/9 to 8.5/9 of the width.
        play.setBounds(xplay,yplay,xplay+screen_width/10,yplay+screen_height/15);
        close=getResources().getDrawable(R.drawable.close);
        close.setBounds((int)(getWidth()*7.8/9.0),yplay,(int) (getWidth()*8.5/9.0),yplay+screen_height/15);

        play.draw(canvas);
        close.draw(canvas);

        // Game logic runs only when neither the level-up overlay nor the user pause is active.
        if (!pausescreen && !pausegame) {
            this.canvas = canvas;
            yup = getHeight() / 25;
            if (flag == 0) {


                mySprite = getResources().getDrawable(
                        R.drawable.ball);
                sprite_basket = getResources().getDrawable(
                        R.drawable.shopppingcart);
                mySprite_second = getResources().getDrawable(
                        R.drawable.basket);

                this.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override //override the onTouch method
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        int action=event.getAction();// get the motion event action
                        float xtou = event.getX();
                        float ytou = event.getY();
                        Log.d("ontouch", "xtouch" + xtou + " ytouch" + ytou + " width" + getWidth() + " height" + getHeight());
                        // The pause hit box is a fixed 50 by 50 px square from (xplay, yplay). A
                        // tap in the top band outside it does not drag the catcher.
                        if (ytou >= yplay && ytou <= yplay + 50 && !pausescreen) {
                            if (xtou >= xplay && xtou <= xplay + 50 && action != MotionEvent.ACTION_MOVE) {

                                if (clicklisten) {


                                    if (pausegame) {
                                        // Resuming restarts the countdown from the remaining te,
                                        // which already holds the bonus.
                                        bonus = 0;
                                        // resetTimer stops any running countdown and starts a new
                                        // one for te.
                                        tc.resetTimer(te, 100);
                                    } else {
                                        Log.d("Timer", "whaddup");
                                        tc.stopTimer();
                                    }
                                    pausegame = !pausegame;

                                }
                                // clicklisten flips on every down and up in the pause region but
                                // pause flips only when it is true. A tap delivers both, so it
                                // toggles pause once; move events are left out.
                                clicklisten = !clicklisten;

                                Log.d("play/pause", "playpause=" + pausegame);
                            }
                            // This shares the top band with the pause box and spans the close
                            // icon's width. It finishes the hosting activity, which must be a
                            // BallActivity or the cast fails.
                            if (xtou >= getWidth() * 7.8 / 9.0 && xtou <= getWidth() * 8.5 / 9.0) {
                                Log.e("close", "close game");
                                ((BallActivity)getContext()).finish();
                            }
                        } else {

                            if (pausescreen == false) {
                                switch (action) // switch case on Touch event.ie if motion switch or hold or drag etc
                                {
                                    // Dragging works by deltas: each move event shifts the catcher
                                    // by the x change since the last event, so the finger need not
                                    // be on the catcher.
                                    case MotionEvent.ACTION_DOWN: //if a single touch
                                        x1 = (int) event.getX(); // remember the touch x
                                        moving = true;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        moving = false;
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        if (moving) {
                                            int x2 = (int) event.getX(); // current touch x
                                            x += (x2 - x1);
                                            // Clamps x to [0, width*5/6]. For width 1200 the
                                            // maximum x is 1000, and the catcher, width/6 = 200 px
                                            // wide, still ends at the screen edge.
                                            if (x > getWidth() - (getWidth() / 6)) {
                                                x = getWidth() * 5 / 6;
                                            }
                                            if (x < 0) {
                                                x = 0;
                                            }
                                            x1 = x2;
                                        }
                                        break;
                                    default:
                                }
                            }
                            // Leaving the level-up overlay this way restarts the countdown at the
                            // full round length, not at the time left.
                            if (pausescreen && pausescreentest == false) {
                                pausescreen = false;
                                tc.resetTimer(durn,100);
                            }
                        }
                        return true;

                    }
                });

            }
            // The catcher is width/6 by height/9.5 at (x, y). The cart is drawn at the screen
            // bottom with the same x and follows the drag.
            mySprite_second.setBounds(
                    x,
                    y,
                    x + screen_width / 6,
                    y + (int) (screen_height / 9.5));

            sprite_basket.setBounds(
                    x,
                    getHeight() - screen_height / 11,
                    x + (int) (screen_width / 4.8),
                    getHeight() - screen_height / 76);


            int y_crt, x_crt;
            // Movement and item logic run only while time remains. At 0 the sprites are still
            // drawn but stand still.
            if (te > 0) {
                // The right bounce starts once x reaches width minus the ball width minus
                // width/10.
                if (mySpritePos.x >= getWidth()
                        - mySprite.getBounds().width() - getWidth() / 10) {
                    myXDirection = HorizontalDirection.LEFT;
                    if(mySpritePos.y == redgey){
                        stagnn++;
                    }
                    else
                    {
                        stagnn = 0;
                    }
                    redgey = mySpritePos.y;
                    // stagnn is 1 when two consecutive right-edge frames had the same y. The ball
                    // is then moved 100 px down and 30 px left.
                    if(stagnn==1) {
                        Log.d("amir", "" + stagnn);
                        mySpritePos.y = mySpritePos.y + 100;
                        mySpritePos.x = mySpritePos.x -30;
                        stagnn = 0;
                    }
                }

                else if (mySpritePos.x <=  0 ) {
                    myXDirection = HorizontalDirection.RIGHT;


                }
                // The bottom bounce uses y + height/5.86 against height minus the ball height. For
                // height 1600, the ball is 104 px tall and the term is 273, so the ball turns up
                // at y >= 1223.
                if (mySpritePos.y+(int) (screen_height / multiplyheight) >= getHeight()
                        - mySprite.getBounds().height()) {
                    myYDirection = VerticalDirection.UP;
                    canScore = true;
                }

                else if (mySpritePos.y <= 0) {
                    myYDirection = VerticalDirection.DOWN;
                }


                if (myXDirection == HorizontalDirection.RIGHT) {
                    mySpritePos.x += xincr_ball;
                } else {
                    mySpritePos.x -= xincr_ball;
                }
                if (myYDirection == VerticalDirection.DOWN) {
                    mySpritePos.y += yincr_ball;
                } else {
                    mySpritePos.y -= yincr_ball;
                }
                // The ball is width/9.6 by height/15.24.
                mySprite.setBounds(mySpritePos.x, mySpritePos.y, mySpritePos.x
                                + (int) (screen_width / 9.6),
                        mySpritePos.y + (int) (screen_height / 15.24));


                if (random_num1 != 0)
                    random_num1--;

                if (random_num1 == 0) {

                    // First frame of a new extra: pick its kind, pick an x in [0, width-100) (the
                    // width must exceed 100, since nextInt rejects a bound of 0 or less) and clear
                    // incrscore so this extra can hit once.
                    if (display == 0) {
                        showextra = true;
                        random_num2 = randInt1.nextInt(extra_odds);
                        randomwidth = randInt1.nextInt(screen_width - 100);
                        display = 1;
                        incrscore=0;

                    }



                    // The time bonus falls from the top at 10 px per frame. Near the bottom
                    // (height-50) it is retired and a new countdown of 0 to 199 frames begins.
                    if (random_num2 == 0) {
                        extra = getResources().getDrawable(
                                R.drawable.timebonus3);

                        extra.setBounds(randomwidth, y1 + 0, randomwidth
                                + (int) (screen_width / 9.6), y1
                                + (int) (screen_height / 15.24));


                        y1 = y1 + 10;
                        if (y1 >= getHeight() - 50) {
                            showextra = false;
                            display = 0;
                            random_num1 = randInt1.nextInt(extra_interval);
                            y1 = 0;

                        }

                    } else {
                        // A bomb starts at the catcher's y instead of the top, then falls the same
                        // way.
                        if(y1 == 0) {

                            y1 = y;
                        }

                        extra = getResources().getDrawable(
                                R.drawable.bombball);

                        extra.setBounds(randomwidth, y1 + 0, randomwidth
                                + (int) (screen_width / 9.6), y1
                                + (int) (screen_height / 15.24));


                        y1 = y1 + 10;
                        if (y1 >= getHeight() - 50) {

                            display = 0;
                            random_num1 = randInt1.nextInt(extra_interval);
                            y1 = 0;

                        }

                    }

                    // Bonus catch: randomwidth in [x+10, x+50] and y1 within 30 px of y+40. For x
                    // = 300 this means an extra x from 310 to 350.
                    if (random_num2 == 0
                            && ((randomwidth - (x + 50) <= 0) && (randomwidth
                            - (x + 50) >= -40))
                            && ((Math.abs((y1 - (y + 40)))) <= 30) && !(incrscore==1)) {
                        Log.d("Bonus", "bonus acquired " + bonus +" ");
                        // bonus_time is in milliseconds (15000 = 15 s) and is added to te on the
                        // next tick.
                        bonus += bonus_time;
                        mySprite_second = getResources().getDrawable(
                                R.drawable.timemachine);
                        mySprite_second.setBounds(
                                x,
                                y,
                                x + screen_width / 6,
                                y + (int) (screen_height / 9.5));
                        mySprite_second.draw(canvas);
                        incrscore=1;
                        flag=1;
                        counter=0;
                    }

                    // A bomb hits when its x is in [x, x+50] and its top is within 30 px of
                    // height-40, the cart row.
                    if (random_num2 > 0
                            && ((randomwidth - (x + 50) <= 0) && (randomwidth
                            - (x + 50) >= -50))
                            && ((Math.abs(y1 - (getHeight() - 40))) <= 30) && !(incrscore == 1)) {
                        life--;
                        if(life==0)
                            te=0;
                        // Nulling extra hides it at once. display stays 1, so the next frame
                        // reloads the bomb drawable and it keeps falling undrawn while incrscore
                        // is 1.
                        extra = null;
                        sprite_basket = getResources().getDrawable(
                                R.drawable.shopppingcart2);
                        sprite_basket.draw(canvas);
                        vib.vibrate(450);
                        incrscore=1;
                        flag = 1;
                        counter = 0;
                    }
                    if(!(incrscore==1))
                        extra.draw(canvas);

                }
            }


            // The ball point used for catching is 10 px in from its top-left.
            x_crt = mySpritePos.x + 10;
            y_crt = mySpritePos.y + 10;


            // A fruit is caught when its x lies between about width/19.2 left of the cart and
            // width/6.4 right of it, and its y is within height/38 of the cart row. Above level 8
            // a fruit is worth level*2 (18 at level 9), otherwise 10.
            if (((((fruitx - x <= (int) (screen_width / 6.4)) && (fruitx - x >= 0)) || ((x - fruitx < (int) (screen_width / 19.2)) && (x - fruitx > 0))) && (Math.abs(fruity - (getHeight() - (int) (screen_height / 10.37))) <= screen_height / 38) && fruitextra))// capture fruits
            {

                if(level>8){
                    score+=level*2;
                }
                else
                    score+=10;
                fruitextra = false;
            }
            // Catches count only while the ball is descending, so a ball rising through the
            // catcher scores nothing.
            if (myYDirection == VerticalDirection.DOWN
                    && (Math.abs(x_crt - (x + 40)) <= xcatchrange && Math
                    .abs(y_crt - (y + 40)) <= ycatchrange)) {
                if(canScore) { // Only gives score the first time it hits the basket!
                    // The sound plays unless the musicStatus preference is false, and each player
                    // releases itself when done.
                    if (ballGame.getBoolean("musicStatus", true)) {
                        MediaPlayer basket = MediaPlayer.create(getContext(), R.raw.alert);
                        basket.start();
                        basket.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.release();
                            }
                        });
                    }
                    score++;

                    canScore = false;
                }

                mySprite_second = getResources().getDrawable(R.drawable.fruit_basket);

                Random rand = new Random();
                random_num = rand.nextInt(3);

                // A new fruit spawns at the catcher only when none is falling, so only one fruit
                // is ever in flight.
                if(!fruitextra) {
                    Log.v("on draw", "fruitextra" + random_num);
                    fruit_num=random_num;
                    switch (random_num) {
                        case 0:
                            mySprite1 = getResources().getDrawable(R.drawable.apple);
                            break;
                        case 1:

                            mySprite1 = getResources().getDrawable(R.drawable.grape);
                            break;
                        case 2:

                            mySprite1 = getResources().getDrawable(R.drawable.banana);
                            break;
                    }
                    fruitx=x;
                    fruity=y;
                    fruitextra=true;
                }

                flag = 1;
                counter = 0;
            }
            // The fruit falls 10 px per frame until its y passes height/1.12, which is 1428 for
            // height 1600. Then it is dropped uncaught.
            if (fruity <= (int) (screen_height / 1.12) && fruitextra) {
                mySprite1.setBounds(fruitx, fruity, fruitx + screen_width / 12, fruity + screen_height / 19);
                fruity += 10;
                mySprite1.draw(canvas);
                showfruit = true;
            } else fruitextra = false;


            // Level-up check. The catcher rises one yup step only while y is above 3*yup. For
            // height 1600, yup is 64, so y 250 becomes 186 and then stays.
            if (score >= level*CUTOFFSCORE) {

                if (y > yup * 3) {
                    y -= yup;
                }



                pausescreen = true;
                pausescreentest = true;
                level++;

                tc.stopTimer();
                // setLevel runs after level++, so speeds and odds use the new level.
                setLevel();




            }
                counter++;
                if (counter > 20) {
                    flag = 0;
                }
                mySprite.draw(canvas);
                sprite_basket.draw(canvas);
                mySprite_second.draw(canvas);
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(screen_width / 20);

                // When time runs out the HUD text grows and the countdown is stopped.
                if (te == 0) {
                    mPaint.setColor(Color.WHITE);
                    mPaint.setTextSize(screen_width / 12);
                    tc.stopTimer();

                }
        }else if(pausescreen){

                // The overlay is translucent white (alpha 100) over the whole view with the
                // level-up image. The "Next level at" line already uses the incremented level.
                Rect r = new Rect(0,0,screen_width,screen_height);
                Paint paint = new Paint();
                paint.setARGB(100, 255, 255, 255);
                canvas.drawRect(r,paint);

                mPaint.setColor(Color.BLACK);
                levelup = getResources().getDrawable(
                        R.drawable.levup);
                levelup.setBounds(screen_width / 3, screen_height / 4, screen_width / 3 * 2, screen_height / 4 * 2);
                levelup.draw(canvas);
                mPaint.setTextSize(screen_width / 16);
                mPaint.setTypeface(newFont);
                canvas.drawText("Your score: " + score, getWidth() / 2, getHeight() / 2 + screen_height / 15, mPaint);
                canvas.drawText("Next level at " + level * CUTOFFSCORE, getWidth() / 2, getHeight() / 2 + screen_height / 8, mPaint);
                canvas.drawText("Tap Screen to continue", getWidth() / 2, getHeight() / 2 + (int)(screen_height / 5.5), mPaint);
                mPaint.setTypeface(Typeface.DEFAULT);

            }
        else {
            // While paused, the fruit and extra are drawn where they stopped. The fruit check uses
            // a fixed 680 px limit, not a height ratio.
            if (showfruit && fruity <= 680)
                mySprite1.draw(canvas);
            if (display == 1 && extra!=null && showextra && !(incrscore==1))
                extra.draw(canvas);
        }
        // HUD: score, whole seconds left (te/1000, so 45900 shows 45) and lives, each beside its
        // icon across the top.
        if (!pausescreen) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mySprite.draw(canvas);
            sprite_basket.draw(canvas);
            mySprite_second.draw(canvas);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(screen_width / 20);






            money.setBounds(getWidth()/5, yplay+5, getWidth()/5+screen_width/13, yplay+screen_height/17);
            money.draw(canvas);

            canvas.drawText(""+score, getWidth()/5+(int)(screen_width/9.6), yplay+(int)(screen_height/25.33), mPaint);

            hourglass.setBounds(getWidth()*2/5, yplay+5, getWidth()*2/5+screen_width/13, yplay+screen_height/17);
            hourglass.draw(canvas);

            // Seconds are hidden once te is 0.
            if(!(te==0))
            canvas.drawText(""+te/1000, getWidth()*2/5+(int)(screen_width/9.6), yplay+(int)(screen_height/25.33), mPaint);

            health.setBounds(getWidth()*3/5,yplay+5,getWidth()*3/5+screen_width/13,yplay+screen_height/17 );
            health.draw(canvas);
            canvas.drawText(""+life,getWidth()*3/5+(int)(screen_width/9.6),yplay+(int)(screen_height/25.33),mPaint);

        }
    }

    /**
     * Owns the single CountDownTimer. istimerrunnning records whether it is running and guards
     * cancel in stopTimer.
     */
    class TimerControl{

        volatile boolean istimerrunnning;
        CountDownTimer cnt;
        public void startTimer(int time_d,int interval){

            // Precondition: istimerrunnning must be false on entry, since this loop spins while it
            // is true.
            while(istimerrunnning){}
            cnt = new CountDownTimer(time_d,interval) {
                @Override
                public void onTick(long l) {
                    // Remaining ms plus the bonus total. With 30000 ms left and one 15000 bonus,
                    // te is 45000.
                    te = (int)l+bonus;
                    Log.d("Timer","in on tick,time level"+level+te+" mills"+l);
                }

                @Override
                public void onFinish() {
                    Log.d("Timer","in onfinish");

                    // When the base countdown ends but bonus time keeps te at 300 ms or more, a
                    // fresh countdown runs for that te with bonus cleared so it is not counted
                    // twice. A last te of 15050 restarts at 15050 with bonus 0.
                    if (te>=300) {
                        Log.d("Timer", "in on finish,time rem " + te);
                        istimerrunnning = false;
                        bonus =0;
                        resetTimer(te, 100);
                        Log.d("Timer", "in on finish,timer reset to " + te);
                    } else {
                        // Otherwise the round ends at exactly 0, which freezes play in onDraw.
                        te = 0;
                        stopTimer();
                    }
                }
            };
            istimerrunnning = true;
            cnt.start();
        }

        /**
         * Cancels only when the flag says a timer is running, so calling it twice is harmless.
         */
        public void stopTimer(){

            Log.d("Timer","in stopistimerrunning"+istimerrunnning+te);
            if(istimerrunnning) {

                istimerrunnning = false;
                cnt.cancel();
            }
            Log.d("Timer","in stopistimerrunning"+istimerrunnning+te);

        }

        /**
         * Clears the running flag so startTimer's wait falls through, then starts a new countdown
         * of time_d with ticks every interval ms.
         */
        public void resetTimer(int time_d, int interval){
            if(istimerrunnning){
                istimerrunnning = false;
            }

            Log.d("Timer","in reset "+te);


            stopTimer();
            startTimer(time_d,interval);

        }
    }

}
