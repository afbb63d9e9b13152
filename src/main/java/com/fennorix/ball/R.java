package com.fennorix.ball;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class drawable {
        public static final int alternatebackground=0x7f010000;
        public static final int apple=0x7f010001;
        public static final int backbutton=0x7f010002;
        public static final int ball=0x7f010003;
        public static final int ball_bg=0x7f010004;
        public static final int banana=0x7f010005;
        public static final int basket=0x7f010006;
        public static final int bg3=0x7f010007;
        public static final int bg33=0x7f010008;
        public static final int bombball=0x7f010009;
        public static final int close=0x7f01000a;
        public static final int cup=0x7f01000b;
        public static final int damage=0x7f01000c;
        public static final int dot=0x7f01000d;
        public static final int exit2=0x7f01000e;
        public static final int fruit_basket=0x7f01000f;
        public static final int fruitball=0x7f010010;
        public static final int gameover=0x7f010011;
        public static final int grape=0x7f010012;
        public static final int help=0x7f010013;
        public static final int helptext=0x7f010014;
        public static final int highscores=0x7f010015;
        public static final int home=0x7f010016;
        public static final int hourglasss=0x7f010017;
        public static final int iconizer=0x7f010018;
        public static final int levup=0x7f010019;
        public static final int money=0x7f01001a;
        public static final int orangebackground=0x7f01001b;
        public static final int orangefruitball=0x7f01001c;
        public static final int pause=0x7f01001d;
        public static final int play=0x7f01001e;
        public static final int quit3=0x7f01001f;
        public static final int restart=0x7f010020;
        public static final int resume=0x7f010021;
        public static final int shopppingcart=0x7f010022;
        public static final int shopppingcart2=0x7f010023;
        public static final int skull_death=0x7f010024;
        public static final int soundoff=0x7f010025;
        public static final int soundon=0x7f010026;
        public static final int start=0x7f010027;
        public static final int timebonus3=0x7f010028;
        public static final int timemachine=0x7f010029;
    }
    public static final class id {
        public static final int buttonBack2Main=0x7f020000;
        public static final int buttonEndQuit=0x7f020001;
        public static final int buttonEndReplay=0x7f020002;
        public static final int buttonExitGame=0x7f020003;
        public static final int buttonExitToMain=0x7f020004;
        public static final int buttonHelp=0x7f020005;
        public static final int buttonHighScore=0x7f020006;
        public static final int buttonMusic=0x7f020007;
        public static final int buttonResume=0x7f020008;
        public static final int buttonReturnFromHelp=0x7f020009;
        public static final int buttonStart=0x7f02000a;
        public static final int imageMainScreen=0x7f02000b;
        public static final int imageView1=0x7f02000c;
        public static final int imageView2=0x7f02000d;
        public static final int imageView3=0x7f02000e;
        public static final int imageView4=0x7f02000f;
        public static final int imageView5=0x7f020010;
        public static final int imageView6=0x7f020011;
        public static final int linearLayout0=0x7f020012;
        public static final int linearLayout1=0x7f020013;
        public static final int linearLayout2=0x7f020014;
        public static final int linearLayout3=0x7f020015;
        public static final int linearLayout4=0x7f020016;
        public static final int linearLayout5=0x7f020017;
        public static final int linearLayout6=0x7f020018;
        public static final int linearLayout7=0x7f020019;
        public static final int relativeLayout1=0x7f02001a;
        public static final int relativeLayout2=0x7f02001b;
        public static final int textEndDisplay=0x7f02001c;
        public static final int textScore1=0x7f02001d;
        public static final int textScore2=0x7f02001e;
        public static final int textScore3=0x7f02001f;
        public static final int textScore4=0x7f020020;
        public static final int textScore5=0x7f020021;
        public static final int textScore6=0x7f020022;
        public static final int textTitle=0x7f020023;
        public static final int textTitle2=0x7f020024;
        public static final int textView1=0x7f020025;
        public static final int textView2=0x7f020026;
        public static final int textView3=0x7f020027;
        public static final int textView4=0x7f020028;
        public static final int textView5=0x7f020029;
        public static final int textView6=0x7f02002a;
    }
    public static final class layout {
        public static final int endlayout=0x7f030000;
        public static final int helpscreenlayout=0x7f030001;
        public static final int highscores=0x7f030002;
        public static final int main2=0x7f030003;
    }
    public static final class raw {
        public static final int alert=0x7f040000;
        public static final int introlick=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
        public static final int highscoredisplaystring=0x7f050002;
    }
}
