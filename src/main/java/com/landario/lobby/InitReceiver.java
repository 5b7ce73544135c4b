/*
 * Starts BleManagerService when the device finishes booting or when this app's package is
 * replaced. It ignores a null intent, a null action and any other action.
 */
package com.landario.lobby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.landario.blemanager.BleManagerService;
import com.landario.common.Log;

/**
 *  - BleService를 시작하는 브로드캐스트 리시버 (부팅 완료, 패키지 업데이트 시)
 * */
public class InitReceiver extends BroadcastReceiver {
    private void startBleService(Context context) {
        // From Android O on, a background start has to use startForegroundService, and only that
        // path tags the intent with ACTION_BOOT_SERVICE; older versions use a plain startService
        // with no action.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, BleManagerService.class).setAction(Constants.ACTION_BOOT_SERVICE));
        } else {
            context.startService(new Intent(context, BleManagerService.class));
        }
    } /* end of method */

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) return;

        String action = intent.getAction();
        if(action != null) {
            Log.i("action=" + action);
            if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                startBleService(context);
            } else if(action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
                Log.w("action=" + action);
                startBleService(context);
            }
        }
    } /* end of method */
}
