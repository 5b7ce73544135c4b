/*
 * Runs as a foreground service that waits for device motion and then starts one BLE manager per
 * stored lobby code, all at once. onCreate posts the ongoing notification, builds the motion
 * listener, turns detection on when auto-open is set, and starts a thread that calls active64pro
 * about every 30 ms. Each scan locks motion detection; once its last manager ends, the service
 * rescans, unlocks at once, or unlocks after 10 seconds.
 */
package com.landario.blemanager;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.landario.common.CmxVibrator;
import com.landario.common.Log;
import com.landario.common.PermissionManager;
import com.landario.common.PreferenceManager;
import com.landario.common.SdkVersion;
import com.landario.lobby.BleLibEx;
import com.landario.lobby.Constants;
import com.landario.lobby.DBAccessManager;
import com.landario.lobby.R;
import com.landario.lobby.SplashActivity;

import java.util.ArrayList;

public class BleManagerService extends Service {

    private Context context = null;
    private NotificationManager notificationManager = null;
    private MotionDetectListener motionDetectListener;
    private KeepAliveThread keepAliveThread;

    /**
     * Created with no looper argument, so it posts to the thread that builds the service, the main
     * thread; it only carries the delayed unlockMotionTask.
     */
    private final Handler handler = new Handler();
    
    private DBAccessManager dbAccessManager;

    // The managers of the running motion scan, one per lobby code, until each one ends.
    private final ArrayList<BleManager> bleManagers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        Log.v();

        context = getApplicationContext();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Promotes the service to foreground before the rest of setup, using the notification id
        // that onDestroy cancels.
        showForegroundNotification();

        dbAccessManager = new DBAccessManager(this);

        // Always created, since setMotionDetection calls it without a null check; it only gets
        // sensor events once setMotionDetection(true) registers it.
        motionDetectListener = new MotionDetectListener(this);
        if (isAutoOpenEnabled()) {
            setMotionDetection(true);
        }

        keepAliveThread = new KeepAliveThread();
        keepAliveThread.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable; it is driven only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.v();

        cancelServiceNotification();
        cancelAlertNotification();

        if (motionDetectListener != null) {
            motionDetectListener.unregister();
            motionDetectListener = null;
        }

        // Drops a pending 10 second unlock so it does not run after the service is destroyed.
        handler.removeCallbacks(unlockMotionTask);

        // Each manager's callback removes it from bleManagers and may start a new scan, so
        // callbacks are detached before stop and disconnect while this loop walks the list.
        for (BleManager bleManager : bleManagers) {
            bleManager.removeManagerCallback();
            bleManager.stop();
            bleManager.disconnectGattServer(0);
        }
        bleManagers.clear();

        if (keepAliveThread != null) {
            keepAliveThread.stopThread();
            keepAliveThread = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i();
        
        // The intent is null when the system recreates this START_STICKY service after killing it;
        // then only onCreate's setup applies.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                Log.i("action=" + action);
                // The restart action from onTaskRemoved's alarm needs no work: a recreated service
                // already applied auto-open in onCreate. Unlisted actions are ignored.
                if (!action.equals(Constants.ACTION_RESTART_SERVICE)) {
                    if (action.equals(Constants.ACTION_BOOT_SERVICE)) {
                        if (isAutoOpenEnabled()) {
                            setMotionDetection(true);
                        } else {
                            stopSelf();
                        }
                    } else if (action.equals(Constants.ACTION_SET_MOTION)) {
                        setMotionDetection(intent.getBooleanExtra(Constants.EXTRA_MOTION, false));
                    }
                }
            }
        }
        
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i();
        int flags;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // only there.
        if (SdkVersion.isS()) {  //specially for 12 above devices
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Intent restartServiceIntent = new Intent(context, BleManagerService.class)
                .setAction(Constants.ACTION_RESTART_SERVICE);
        PendingIntent restartServicePendingIntent = PendingIntent.getService(context, 0, restartServiceIntent, flags);
        AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // When the task is swiped away, an RTC_WAKEUP alarm 5000 ms later starts the service again
        // with the restart action; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent.
        alarmService.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, restartServicePendingIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.v();
    }

    /**
     * Each of the three cancel helpers targets its own id: the foreground notification, the alert
     * one and the permission one.
     */
    private void cancelServiceNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(Constants.NOTIFICATION_ID.BLE_SERVICE);
        }
    }

    private void cancelAlertNotification() {        
        if (notificationManager != null) {
            notificationManager.cancel(Constants.NOTIFICATION_ID.BLE_RUN_SERVICE);
        }
    }
    
    private void cancelPermissionNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(Constants.NOTIFICATION_ID.BLE_REQUIRE_PERMISSION);
        }
    }

    private boolean isAutoOpenEnabled() {
        return PreferenceManager.getInstance().getBoolean(context,
                PreferenceManager.KEY_AUTO_OPEN, false);
    }

    /**
     * Posted 10000 ms after the last normal disconnect and removed in onDestroy; it unlocks motion
     * so the next shake can scan again.
     */
    private final Runnable unlockMotionTask = new Runnable() {
        @Override
        public void run() {
            Log.d("motionDelayRunable");
            if (motionDetectListener != null) {
                motionDetectListener.setLockMotion(false);
            }
        }
    };

    /**
     * Success means a non-normal disconnect, and a new scan over every lobby code is started.
     * Failure unlocks motion detection so the next motion can retry. Only the last manager of a
     * scan to end does either; until then the others are still running.
     */
    private void handleScanEnd(boolean success) {
        Log.endExecutionTimeMeasure();

        // Callers remove their manager before calling here, so an empty list means this was the
        // last one of the scan.
        if (!bleManagers.isEmpty()) {
            return;
        }

        if (success) {
            startLobbyScan();
        } else {
            if (motionDetectListener != null) {
                motionDetectListener.setLockMotion(false);
            }

            // On failure the alert notification is cleared; on success it is left for the rescan.
            cancelAlertNotification();
        }
    }


    /**
     * 자동 열림을 켜거나 끈다
     * @param isSet
     */
    private void setMotionDetection(boolean isSet) {
        // Enabling sets the detect callback only if an accelerometer was found, and
        // setOnDetectListener keeps an existing listener, so enabling twice keeps the first
        // lambda. Disabling also clears the motion lock.
        Log.d("isSet=" + isSet);
        if (isSet) {
            motionDetectListener.register();
            if (motionDetectListener.isAvailable()) {
                motionDetectListener.setOnDetectListener(() -> {
                    Log.i("motion detect open");
                    startLobbyScan();
                });
            }
        } else {
            motionDetectListener.unregister();
            motionDetectListener.setOnDetectListener(null);
        }
    }
    
    private void showForegroundNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.NOTI_CHANNEL_ID_LOBBY)
                .setSmallIcon(R.drawable.app_icon_notification)
                    .setContentTitle(context.getString(R.string.notification_title))
                    .setContentText(getResources().getString(R.string.notification_content))
                    .setAutoCancel(false).setOngoing(true);


        // When SdkVersion.isU is true the connected-device foreground service type is passed with
        // the notification; otherwise the two-argument startForeground is used.
        if (SdkVersion.isU()) {
            startForeground(Constants.NOTIFICATION_ID.BLE_SERVICE
                    , builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        }else {
            startForeground(Constants.NOTIFICATION_ID.BLE_SERVICE, builder.build());
        }
    }

    private void showLocationPermissionNotification() {
        // Tapping opens SplashActivity in a new task; both permission notifications share request
        // code 103 and one notification id, so whichever is posted last replaces the other.
        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if(SdkVersion.isS())
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 103, intent,
                flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.NOTI_CHANNEL_ID_LOBBY)
                .setSmallIcon(R.drawable.app_icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.permission_location_bg_permisstion))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(
                        context.getString(R.string.permission_location_bg_permisstion)))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).setOngoing(true);
        if (notificationManager != null) {
            notificationManager.notify(Constants.NOTIFICATION_ID.BLE_REQUIRE_PERMISSION, builder.build());
        }
    }

    private void showBluetoothPermissionNotification() {
        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if(SdkVersion.isS())
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 103, intent,
                flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.NOTI_CHANNEL_ID_LOBBY)
                .setSmallIcon(R.drawable.app_icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.permission_not_permitted_to_bluetooth))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true).setOngoing(true);
        if (notificationManager != null) {
            notificationManager.notify(Constants.NOTIFICATION_ID.BLE_REQUIRE_PERMISSION, builder.build());
        }
    }

    /**
     * Called from the motion callback and after a non-normal disconnect. An empty lobby list stops
     * the whole service. A missing Bluetooth or background location permission posts a
     * notification and returns before motion is locked, so the next shake retries.
     */
    private void startLobbyScan() {
        Log.d();

        ArrayList<String> lobbyCodeList = dbAccessManager.getLobbyList();
        if (lobbyCodeList.size() <= 0) {
            stopSelf();
            return;
        }
        
        if (!PermissionManager.getInstance().checkPermission(context)) {
            showBluetoothPermissionNotification();
            return;
        } else {
            cancelPermissionNotification();
        }

        if(!PermissionManager.getInstance().checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            showLocationPermissionNotification();
            return;
        }else {
            cancelPermissionNotification();
        }
        Log.startExecutionTimeMeasure();

        // Locked before any manager starts, so shakes during the scan cannot start a second set of
        // managers.
        if (motionDetectListener != null) {
            motionDetectListener.setLockMotion(true);
        }
        CmxVibrator.getInstance().start(context, 500L);

        // One manager per lobby code, all running at once. Each reports through its own callback,
        // so handleScanEnd can run once per code, and leaves bleManagers first.
        for (String lobbyCode : lobbyCodeList) {
            Log.d("bleName=" + lobbyCode);

            // Added to the list before its callback is set and start is called, so the list
            // already holds it when any callback removes it.
            BleManager bleManager = new BleManager(this, null, lobbyCode, Constants.DOING_OPENING);
            bleManagers.add(bleManager);
            bleManager.setManagerCallback(new BleManagerContract.ManagerCallback() {
                @Override
                public void onDiscovered() {
                    Log.i();
                    Log.startExecutionTimeMeasure();
                }

                @Override
                public void onScanFailed() {
                    Log.i();
                    // Removed before handleScanEnd so its empty-list check counts only managers
                    // still running.
                    bleManagers.remove(bleManager);
                    handleScanEnd(false);
                }

                @Override
                public void onConnected() {
                    Log.i();
                    CmxVibrator.getInstance().start(context, new long[] { 400, 100, 400, 100 });
                }

                @Override
                public void onDisconnected(int disconnectReason) {
                    Log.i();
                    bleManagers.remove(bleManager);
                    // 0 이면 정상 접속 해제
                    if (disconnectReason == 0) {
                        // After the last normal disconnect, motion stays locked for another 10
                        // seconds.
                        if (bleManagers.isEmpty())
                            handler.postDelayed(unlockMotionTask, 10000);
                        // Every normal disconnect clears the alert notification and vibrates, not
                        // only the last one.
                        cancelAlertNotification();
                        CmxVibrator.getInstance().start(context, new long[] { 400, 100, 400, 100, 400, 100 });
                    } else {
                        // A non-zero reason from the last manager to end restarts a scan over
                        // every lobby code, with motion still locked.
                        handleScanEnd(true);
                    }
                }
            });
            
            bleManager.start();
        }
    }
    
    /**
     * Calls BleLibEx.active64pro in a loop, sleeping 30 ms between calls, until stopThread is
     * called.
     */
    private static class KeepAliveThread extends Thread {
        
        /**
         * Volatile so the false written by stopThread on another thread is seen by the loop.
         */
        private volatile boolean running;
        
        public KeepAliveThread() {
            Log.i("ActivePro64");
            running = true;
        }
        
        public void stopThread() {
            Log.i("stopThread");
            running = false;
        }
        
        @Override
        public void run() {
            while (running) {
                try {
                    // An interrupt is only printed and the loop goes on, so stopThread is the only
                    // way out; one more call can follow it, since the flag is checked once per
                    // pass.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BleLibEx.getInstance().active64pro();
            }
        }
    }
}
