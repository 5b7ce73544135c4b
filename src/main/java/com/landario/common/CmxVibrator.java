/*
 * Wraps the system vibrator in a lazily created process-wide singleton that vibrates for a
 * duration or a pattern only while HiddenMenuData.USE_VIBRATOR is set. The Vibrator service is
 * fetched from the first Context passed to either start method and then reused by every later
 * call, including stop.
 */
package com.landario.common;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.landario.hiddenmenu.HiddenMenuData;

public class CmxVibrator {
    private Vibrator vibrator;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CmxVibrator instance = null;

    private CmxVibrator() {
    }


    public static CmxVibrator getInstance() {
        if (instance == null) {
            synchronized (CmxVibrator.class) {
                if (instance == null) {
                    instance = new CmxVibrator();
                }
            }
        }
        return instance;
    }

    public void start(Context context, long timeInMilliseconds) {
        if (HiddenMenuData.USE_VIBRATOR) {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            // VibrationEffect exists only from Android O, so older releases use the plain duration
            // overload.
            if (SdkVersion.isO())
                vibrator.vibrate(VibrationEffect.createOneShot(timeInMilliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(timeInMilliseconds);
        }
    }

    public void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void start(Context context, long[] pattern) {
        if (HiddenMenuData.USE_VIBRATOR) {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(pattern, -1);
        }
    }
}
