/*
 * Launch screen that stops on devices showing signs of root. Otherwise it loads or migrates the
 * saved user, starts BleManagerService, and after a delay routes to EntranceActivity or
 * MainActivity based on Constants.USER. Preference migration runs only until the first-launch flag
 * is written.
 */
package com.landario.lobby;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.landario.blemanager.BleManagerService;
import com.landario.common.Log;
import com.landario.common.PreferenceManager;
import com.landario.common.SdkVersion;

import java.io.File;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();

    /**
     * Returns true as soon as the build tags contain "test-keys" or any listed su path exists,
     * checked in order; otherwise false.
     */
    private boolean isDeviceRooted() {
        if (Build.TAGS.contains("test-keys")) {
            return true;
        }

        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // On a rooted device only the dialog appears; its button finishes the activity, and
        // neither the service nor the routing is started.
        if (isDeviceRooted()) {
            showDialog("", getString(R.string.detect_rooting), dialog -> {
                dialog.dismiss();
                finish();
            }, null, false);
        } else {
            // A true first-launch flag means migration has already run, so the user is read from
            // KEY_USER.
            if (PreferenceManager.getInstance().getBoolean(activity, PreferenceManager.NAME_FIRST_LAUNCH, PreferenceManager.KEY_FIRST_LAUNCH, false)) {
                Constants.USER = PreferenceManager.getInstance().getInt(activity, PreferenceManager.KEY_USER, -1);
            } else {
                // 이전 버전에서 값을 갖고 개이터 마이그레이션..
                int user = PreferenceManager.getInstance().getInt(activity, "openState", "user", -1);
                Constants.USER = user;
                PreferenceManager.getInstance().putInt(activity, PreferenceManager.KEY_USER, user);
                String motion = PreferenceManager.getInstance().getString(activity, "openState", "openMotion", "false");
                if (!TextUtils.isEmpty(motion)) PreferenceManager.getInstance().putBoolean(activity, PreferenceManager.KEY_AUTO_OPEN, motion.equals("true"));

                PreferenceManager.getInstance().putBoolean(activity, PreferenceManager.NAME_FIRST_LAUNCH, PreferenceManager.KEY_FIRST_LAUNCH, true);
            }

            Log.d("USER=" + Constants.USER);

            // Chooses between startForegroundService and startService depending on
            // SdkVersion.isO().
            if (SdkVersion.isO()) {
                startForegroundService(new Intent(activity, BleManagerService.class));
            } else {
                startService(new Intent(activity, BleManagerService.class));
            }

            // After 1000 ms, USER -1 opens EntranceActivity, and any other value opens
            // MainActivity, unless the splash was left first.
            handler.postDelayed(() -> {
                startActivity(Constants.USER == -1 ? new Intent(activity, EntranceActivity.class) : new Intent(activity, MainActivity.class));
                finish();
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post on this handler, which cancels the delayed
        // routing.
        handler.removeCallbacksAndMessages(null);
    }
}
