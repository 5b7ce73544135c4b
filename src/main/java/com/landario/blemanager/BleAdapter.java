/*
 * Holds a single eagerly built instance that asks BluetoothAdapter for the default adapter once,
 * when the class loads, and hands out that adapter and whether it is enabled.
 */
package com.landario.blemanager;

import android.bluetooth.BluetoothAdapter;

public class BleAdapter {

    private BluetoothAdapter bluetoothAdapter;

    private static final BleAdapter instance = new BleAdapter();

    private BleAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    public static BleAdapter getInstance() {
        return instance;
    }

    public BluetoothAdapter get() {
        return bluetoothAdapter;
    }

    public boolean isEnabled() {
        return bluetoothAdapter.isEnabled();
    }
}
