/*
 * Runs a caller's TimerTask repeatedly on a background Timer and tracks through a static flag
 * whether repetition is on.
 */
package com.landario.common;

import java.util.Timer;
import java.util.TimerTask;

public class TestRepeat {

    private static boolean repeating = false;
    private static Timer timer;

    public static boolean isStartRepeat(){
        return repeating;
    }
    public static void startRepeatTest(TimerTask timerTask){
        Log.e();
        repeating = true;
        timer = new Timer();
        // The first run comes after 1 second, then every 40 seconds until stopRepeatTest cancels
        // the timer.
        timer.schedule(timerTask, 1000, 40000);
    }
    public static void stopRepeatTest(){
        Log.e();
        repeating = false;
        if(timer!=null)
            timer.cancel();
    }
}
