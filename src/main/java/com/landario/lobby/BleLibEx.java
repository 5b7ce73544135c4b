/*
 * Gives one lazily created shared instance that exposes only the native library's activation call
 * and version number, without BleLib's packet state.
 */
package com.landario.lobby;

import com.landario.pro64.BleJNI;

public class BleLibEx extends BleJNI {

    private static BleLibEx instance;


    public static BleLibEx getInstance() {
        if (instance == null)
            instance = new BleLibEx();
        return instance;
    }

    public void active64pro() {
        active64Pro();
    }

    public int getLibVersion() {

        return getLibraryVersion();
    }
}
