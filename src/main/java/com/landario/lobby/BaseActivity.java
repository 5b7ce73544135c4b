/*
 * Shared base for the lobby activities: it fixes portrait orientation and, in onCreate, registers
 * three result launchers for the Bluetooth enable request, the app notification settings screen
 * and runtime permission requests, which checkBle and checkPermission later fire from dialogs.
 * Both checks return false as soon as they show a dialog and do not wait for the answer, so
 * callers must check again once the user has responded. A denied permission leads to a second
 * dialog that either asks again or opens system settings, with requestPermissionDenied and
 * requestGoSettingsAccepted as hooks for subclasses. The activity field, set to this in onCreate,
 * is the context of every dialog, and bleManager, never assigned here, is stopped and dropped in
 * onDestroy. The dialog and toast helpers post to the UI thread, so they can be called from any
 * thread.
 */
package com.landario.lobby;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.landario.blemanager.BleAdapter;
import com.landario.blemanager.BleManager;
import com.landario.common.Log;
import com.landario.common.PermissionManager;
import com.landario.custom.widget.CmxDialog;

import java.util.Iterator;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned to this in onCreate and used as the context of every CmxDialog, so the check and
     * dialog helpers must not run before onCreate.
     */
    protected AppCompatActivity activity;
    /**
     * Never assigned in this class; stopBle and clearBle skip it while it is null.
     */
    protected BleManager bleManager;
    /**
     * Protected so subclasses can start a permission request directly; the shared callback
     * registered in onCreate handles every denial.
     */
    protected ActivityResultLauncher<String[]> requestMultiplePermissionLauncher;
    private ActivityResultLauncher<Intent> bleEnableLauncher;
    private ActivityResultLauncher<Intent> notificationSettingsLauncher;

    /**
     * Only reports whether ACCESS_BACKGROUND_LOCATION is granted, as PermissionManager sees it; it
     * requests nothing.
     */
    protected boolean checkBgPermission() {
        return PermissionManager.getInstance().checkSelfPermission(activity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    protected boolean checkBle() {
        // No adapter means the device has no Bluetooth, so the activity closes itself and the
        // caller gets false.
        if (BleAdapter.getInstance().get() == null) {
            Log.w("Not support bluetooth");
            finish();
            return false;
        }
        if (!BleAdapter.getInstance().isEnabled()) {
            // The adapter is off: OK sends ACTION_REQUEST_ENABLE through bleEnableLauncher, but
            // the method returns false at once and the launcher callback only logs a non-OK
            // result, so the caller must call checkBle again later.
            new CmxDialog(activity)
                    .setMessage(getString(R.string.ble_enable))
                    .setOkButton(dialog -> bleEnableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)))
                    .show();
            return false;
        }
        return true;
    }

    protected boolean checkPermission() {
        // The list PermissionManager returns is requested exactly as given; a null or empty list
        // counts as nothing to ask for, and the method returns true.
        List<String> permissions = PermissionManager.getInstance().requirePermissions(activity);
        if (permissions != null && !permissions.isEmpty()) {
            // Asks before requesting: OK launches one request for the whole list, Cancel does
            // nothing, and either way false is returned before the user answers.
            showDialog(getString(R.string.permission_location_bg_permisstion),
                    dialog -> requestMultiplePermissionLauncher.launch(permissions.toArray(new String[permissions.size()])),
                    dialog -> {
                    });
            Log.d("return false");
            return false;
        }
        Log.d("return true");
        return true;
    }

    protected void clearBle() {
        // Logs the manager's own log before dropping the reference; onDestroy calls stopBle first
        // because once this has run stopBle can no longer reach the manager.
        if (bleManager != null) {
            Log.i(bleManager.getManagerLog());
            bleManager = null;
        }
    }

    protected void drawManagerView(AppCompatActivity activity) {
        // ll_ho and tv_registered_key_delete are null-checked and may be missing from a layout,
        // but tv_manager is used directly, so every layout passed here must contain it.
        View llHo = activity.findViewById(R.id.ll_ho);
        AppCompatTextView tvKeyDelete = activity.findViewById(R.id.tv_registered_key_delete);
        Log.d("USER=" + Constants.USER);
        // Constants.USER holds a Constants.User value: MANAGER (0) shows the manager label and
        // hides the ho and key-delete views, and any other value, such as RESIDENT (1), does the
        // reverse.
        if (Constants.USER == Constants.User.MANAGER) {
            activity.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
            if (llHo != null) llHo.setVisibility(View.GONE);
            if (tvKeyDelete != null) tvKeyDelete.setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.tv_manager).setVisibility(View.GONE);
            if (llHo != null) llHo.setVisibility(View.VISIBLE);
            if (tvKeyDelete != null) tvKeyDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        try {
            // On some Android versions a translucent activity that fixes its orientation throws
            // IllegalStateException; the error is logged and the activity keeps its current
            // orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            Log.w("IllegalStateException ignore");
        }
        // All three launchers are registered here because AndroidX allows registration only before
        // the activity reaches STARTED, and the check methods depend on them being set.
        bleEnableLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                Log.d("getResultCode=" + result.getResultCode());
            }
        });
        // On return from the app notification settings, the activity finishes if notifications are
        // still off.
        notificationSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                activity.finish();
            }
        });
        requestMultiplePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // Only the first denied permission, in the map's iteration order, gets a dialog,
            // because both branches leave the loop right after showing one; for example
            // {A=granted, B=denied, C=denied} shows a single dialog, for B.
            Iterator<String> iterator = result.keySet().iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if(Boolean.FALSE.equals(result.get(permission))) {
                    // A rationale is due when the user denied without choosing not to be asked
                    // again: OK runs the whole check again, which may request again, and Cancel
                    // passes the denial to the hook.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        showDialog(getString(R.string.permission_bluetooth_desp),
                                dialog -> {
                                    dialog.dismiss();
                                    checkPermission();
                                },
                                dialog -> {
                                    dialog.dismiss();
                                    requestPermissionDenied();
                                });
                        return;
                    } else {
                        // No rationale after a denial means Android will not show the prompt
                        // again, so the system settings screen is the only way left.
                        showDialog(getString(R.string.permission_request_go_setting),
                                dialog -> {
                                    // The notification permission goes through its own launcher so
                                    // that its callback can finish the activity if notifications
                                    // stay off; any other permission opens the app details page
                                    // and only calls requestGoSettingsAccepted, with no result
                                    // awaited.
                                    if (permission.equals(android.Manifest.permission.POST_NOTIFICATIONS)) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                                        notificationSettingsLauncher.launch(intent);
                                    } else {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                        startActivity(intent);
                                        requestGoSettingsAccepted();
                                    }
                                },
                                dialog -> {
                                    dialog.dismiss();
                                    requestPermissionDenied();
                                });
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopBle must come before clearBle, which sets bleManager to null.
        stopBle();
        clearBle();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hook run after the app details settings page is opened; here it only logs, and subclasses
     * may override it.
     */
    protected void requestGoSettingsAccepted() {
        Log.v();
    }

    /**
     * Hook run when the user cancels a permission dialog; here it only logs.
     */
    protected void requestPermissionDenied() {
        Log.v();
    }

    /**
     * The first argument is the title and the second the body; OK only dismisses.
     */
    protected void showDialog(String message, String message2) {
        // Every dialog and toast helper posts through runOnUiThread, so it can be called from a
        // background thread.
        runOnUiThread(() -> {
            new CmxDialog(activity)
                    .setTitle(message)
                    .setMessage(message2)
                    .setOkButton(DialogInterface::dismiss)
                    .show();
        });
    }

    protected void showToast(String message) {
        // Uses the application context, so the toast does not depend on this activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    protected void stopBle() {
        if (bleManager != null) {
            bleManager.stop();
        }
    }

    protected void showDialog(String message) {
        runOnUiThread(() -> {
            new CmxDialog(activity)
                    .setMessage(message)
                    .setOkButton(DialogInterface::dismiss)
                    .show();
        });
    }

    protected void showDialog(String message, CmxDialog.OnOkClickListener okListener, CmxDialog.OnCancelClickListener cancelListener) {
        runOnUiThread(() -> {
            new CmxDialog(activity)
                    .setMessage(message)
                    .setOkButton(okListener)
                    .setCancelButton(cancelListener)
                    .show();
        });
    }

    /**
     * Same as the three-argument form plus a title, with the cancelable flag passed unchanged to
     * setCancelableEx.
     */
    protected void showDialog(String title, String message, CmxDialog.OnOkClickListener okListener, CmxDialog.OnCancelClickListener cancelListener, boolean cancelable) {
        runOnUiThread(() -> {
            new CmxDialog(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setOkButton(okListener)
                    .setCancelButton(cancelListener)
                    .setCancelableEx(cancelable)
                    .show();
        });
    }


}
