/*
 * Groups static checks that compare the device's API level, Build.VERSION.SDK_INT, against fixed
 * release codes from M up to UPSIDE_DOWN_CAKE. Callers use them to guard APIs that older releases
 * lack. Each check uses >=, so once a check is true it stays true on every later release.
 */
package com.landario.common;

import android.os.Build;

/**
 * True when the device runs at least the named Android release.
 */
public class SdkVersion {
    public static boolean isM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isU() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
