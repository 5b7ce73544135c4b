/*
 * Checks and requests the runtime permissions the app needs, choosing the set by Android release.
 * The check methods clear and refill one pendingPermissions list held by the singleton, so the
 * list reflects only the most recent check, and requirePermissions hands out that same list.
 * checkPermission and requirePermissions report whether anything is missing, while
 * requestBgLocationPermission asks for background location on its own and shows a rationale dialog
 * first when the platform says one is needed.
 */
package com.landario.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.landario.custom.widget.CmxDialog;
import com.landario.lobby.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * Request code 1001 is passed to requestPermissions for background location, and the
     * Activity's permission result callback receives it back to tell this request apart.
     */
    public static final int REQUEST_PERMISSION_BG_LOCATION = 1000 + 1;

    private static final PermissionManager instance = new PermissionManager();
    /**
     * Holds the permissions that the last check call found ungranted.
     */
    private final List<String> pendingPermissions = new ArrayList<>();


    private boolean checkLegacyPermissions(Context context) {
        // Cleared first so that permissions granted since an earlier check are not reported again.
        pendingPermissions.clear();

        // Runtime permissions start at Android M; below it everything is granted at install, so
        // the method returns true.
        if (SdkVersion.isM()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }


            return pendingPermissions.size() > 0 ? false : true;
        }

        return true;
    }

    private boolean checkAndroid12Permissions(Context context) {
        pendingPermissions.clear();

        // From Android S, Bluetooth scanning and connecting need their own runtime grants in
        // addition to location.
        if (SdkVersion.isS()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            // Notification permission is only requested from Android T onward.
            if (SdkVersion.isT()) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }

            return pendingPermissions.size() > 0 ? false : true;
        }

        return true;
    }

    private boolean checkAndroid13Permissions(Context context) {
        pendingPermissions.clear();

        if (SdkVersion.isT()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // The result comes from checkAndroid12Permissions, which clears the list again and adds
        // notification permission itself on T, so the final list is whatever that method builds.
        return checkAndroid12Permissions(context);
    }

    /// //////////////////////////////////////////////////////////////////////////////
    ///
    ///             Public Function
    ///
    /// //////////////////////////////////////////////////////////////////////////////

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * Android S and later use the Bluetooth-aware set, M through R check only location, and older
     * releases report everything granted.
     */
    public boolean checkPermission(Context context) {
        // 버전별 permission처리를 수행한다.
        if (SdkVersion.isS()) {
            return checkAndroid12Permissions(context);
        } else if (SdkVersion.isM()) {
            return checkLegacyPermissions(context);
        } else {
            return true;
        }
    }

    public boolean checkSelfPermission(Context context, String permission) {
        if (SdkVersion.isM()) {
            return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    public boolean requestBgLocationPermission(Activity activity) {
        // Background location is a separate permission only from Android Q; earlier releases grant
        // it with foreground location, so the method returns true.
        if (SdkVersion.isQ()) {
            if (checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return true;
            }

            // When the user has denied before, an explanation is shown first and the request is
            // made only after they press OK; Cancel leaves the permission denied.
            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // Dialog형식으로 안내 메시지가 필요 한 경우.
                String permissionMessage = "";
                // getBackgroundPermissionOptionLabel exists from Android R and gives the system's
                // wording for the always-allow option, which is shown above the settings hints.
                if (SdkVersion.isR()) {
                    permissionMessage += activity.getPackageManager().getBackgroundPermissionOptionLabel();
                }

                permissionMessage += "\n" + activity.getString(R.string.permission_request_go_setting);
                permissionMessage += "\n\n" + activity.getString(R.string.permission_location_bg_permisstion);

                new CmxDialog(activity)
                        .setMessage(permissionMessage)
                        .setOkButton(view -> {
                            ActivityCompat.requestPermissions(activity, new String[]{
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                    REQUEST_PERMISSION_BG_LOCATION);
                        })
                        .setCancelButton(view -> {
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        REQUEST_PERMISSION_BG_LOCATION);
            }

            // False means a request or dialog was started; the outcome arrives later through the
            // permission result callback, not through this return value.
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    public List<String> requirePermissions(Context context) {
        if (SdkVersion.isT()) {
            if (!checkAndroid13Permissions(context)) {
                return pendingPermissions;
            }
        } else if (SdkVersion.isS()) {
            if (!checkAndroid12Permissions(context)) {
                return pendingPermissions;
            }
        } else if (SdkVersion.isM()) {
            if (!checkLegacyPermissions(context)) {
                return pendingPermissions;
            }
        }

        return null;
    }
}
