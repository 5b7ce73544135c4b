/*
 * Runs a legacy BLE scan filtered by one service UUID, looking for a device whose advertised name
 * equals the target name given at construction. A match stops the scan, hands the BluetoothDevice
 * to the Observable's observers, then calls the callback's onSuccess. If nothing matches within 15
 * seconds, a timeout on the main looper stops the scan and calls onFail with -1. Each startScan
 * replaces the previous callback.
 */
package com.landario.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landario.common.Log;
import com.landario.lobby.Constants;

import java.util.Observable;
import java.util.UUID;

public class BleScanner extends Observable {
    /**
     * 15 * 1000 = 15000 ms, after which the timeout task ends the scan with onFail.
     */
    protected static final long SCAN_TIMEOUT = 15 * 1000;

    private final Context context;

    private boolean scanning = false;

    private BluetoothAdapter bluetoothAdapter;

    private LeScanListener scanCallback;
    private ScanResultCallback scanResultCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BleScanner(Context context, String targetName) {
        Log.v();

        this.context = context;
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        if (scanCallback == null) {
            scanCallback = new LeScanListener();
        }

        this.targetName = targetName;
    }

    /**
     * 스캔 결과
     */
    public interface ScanResultCallback {

        void onSuccess();

        void onFail(int reason);
    }

    private static final int RESULT_FAIL = -1;

    /**
     * Devices with a null or empty name are skipped and the match is case-sensitive; setChanged
     * must come before notifyObservers or Observable sends nothing.
     */
    private void onDeviceFound(BluetoothDevice device) {
        Log.v("scan name="+device.getName());
        if (!TextUtils.isEmpty(device.getName())) {
            Log.v("scanResult getName : "+device.getName());
            if (device.getName().equals(targetName)) {
                stopScan();
                Log.endExecutionTimeMeasure();
                setChanged();
                notifyObservers(device);

                if (scanResultCallback != null) {
                    scanResultCallback.onSuccess();
                }
            }
        }
    }

    /**
     * Runs on the main looper 15 s after startScan unless stopScan removed it first.
     */
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("scanRunnable");

            scanning = false;

            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.stopLeScan(scanCallback);
            }

            if (scanResultCallback != null) {
                scanResultCallback.onFail(RESULT_FAIL);
            }
        }
    };

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(final ScanResultCallback callback) {
        Log.d("bleName=" + targetName);
        Log.startExecutionTimeMeasure();

        scanResultCallback = callback;

        scanning = true;

        // With Bluetooth off no scan starts, but the timeout is still posted, so the caller gets
        // onFail after 15 s.
        if (bluetoothAdapter.isEnabled()) {
            UUID[] filterUuid = new UUID[] {
                UUID.fromString(Constants.SERVICE_UUID),
            };
            bluetoothAdapter.startLeScan(filterUuid, scanCallback);
        }

        handler.postDelayed(scanTimeoutTask, SCAN_TIMEOUT);
    }

    public void stopScan() {
        Log.d();

        scanning = false;

        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }

        // Removing the timeout keeps onFail from following a stop or a match.
        handler.removeCallbacks(scanTimeoutTask);
    }

    private String targetName;

    private class LeScanListener implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onDeviceFound(device);
        }
    }
}
