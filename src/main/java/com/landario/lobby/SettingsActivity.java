/*
 * Settings screen that shows the app version and offers a motion auto-open switch, a full reset
 * and a hidden debug-menu entry. The switch state comes from the KEY_AUTO_OPEN preference.
 * applyMotion is the only place that writes it back, and it also sends ACTION_SET_MOTION to
 * BleManagerService. Turning motion on goes through showMotionDialog, which requires a stored
 * lobby and location permissions before asking for confirmation. Reset clears the database and
 * preferences, sets the user to -1, opens EntranceActivity and broadcasts three finish actions.
 */
package com.landario.lobby;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landario.blemanager.BleManagerService;
import com.landario.common.Log;
import com.landario.common.PermissionManager;
import com.landario.common.PreferenceManager;
import com.landario.hiddenmenu.HiddenMenuActivity;
import com.landario.lobby.databinding.ActivitySettingsBinding;

public class SettingsActivity extends BaseActivity implements QueryResultListener {
    private ActivitySettingsBinding binding;

    private DBAccessManager dbAccessManager = null;

    /**
     * Copy of the preference that the row click reads; applyMotion keeps it equal to the switch.
     */
    private boolean autoOpen;

    /**
     * Static, so the count is shared by all instances and survives recreation; it resets at 10
     * taps and in onDestroy.
     */
    private static int versionClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_settings);

        // Only warns; the screen keeps working without BLE support.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast(getString(R.string.bt_no));
        }

        drawManagerView(this);

        dbAccessManager = new DBAccessManager(activity, "LOBBY_INFO.db", null, 1, this);

        // 툴바 설정
        binding.includeToolbar.tvTitle.setText(R.string.setting);
        setSupportActionBar(binding.includeToolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // 앱 버전 표시
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.tvVersion.setText(getString(R.string.app_version_current) + " " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout value.
            e.printStackTrace();
        }

        autoOpen = PreferenceManager.getInstance().getBoolean(activity, PreferenceManager.KEY_AUTO_OPEN, false);
        Log.d("isAutoOpen=" + autoOpen);

        // 모션 보안인증 체크 여부
        binding.switchMotion.setChecked(autoOpen);
        binding.switchMotion.setOnClickListener(v -> {
                    // By the time the click fires, the switch has already toggled itself. The code
                    // reads the new state and flips it back, so only applyMotion changes it. For
                    // example, tapping while off reads true, restores off, and opens the dialog.
                    boolean isChecked = binding.switchMotion.isChecked();
                    binding.switchMotion.setChecked(!isChecked);
                    if (isChecked) showMotionDialog();
                        else applyMotion(false);
                }
        );
        // The row decides from autoOpen rather than the switch, giving the same outcome as tapping
        // the switch.
        binding.rlMotion.setOnClickListener(v -> {
                    if (autoOpen) {
                        applyMotion(false);
                    } else {
                        showMotionDialog();
                    }
                }
        );

        binding.rlReset.setOnClickListener(v -> {
            String title = getString(R.string.all_lobby_delete);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(-15984067);
            SpannableStringBuilder span = new SpannableStringBuilder(title);
            span.setSpan(foregroundSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showDialog(span.toString(), getString(R.string.all_lobby_delete_desc), dialog -> {
                // Any exception during the reset is printed, and finish() still runs afterwards.
                try {
                    dbAccessManager.onDeleteAll();
                    PreferenceManager.getInstance().clear(activity, getPackageName());
                    // After the clear, the user is written as -1, which SplashActivity routes to
                    // EntranceActivity on the next launch.
                    PreferenceManager.getInstance().putInt(activity, PreferenceManager.KEY_USER, -1);
                    showToast(getString(R.string.init_success));
                    startActivity(new Intent(activity, EntranceActivity.class));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constants.ACTION_FINISH_MAIN_ACT));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constants.ACTION_FINISH_REGISTER_ACT));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constants.ACTION_FINISH_MANAGEMENT_ACT));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            }, dialog -> dialog.dismiss(), false);
        });

        // Ten taps on the version open the hidden debug menu
        binding.llVersion.setOnClickListener(v -> {
            // The tenth tap resets the counter and offers the debug menu, so ten more taps are
            // needed to see it again.
            versionClickCount++;
            if (versionClickCount == 10) {
                versionClickCount = 0;

                showDialog("", "Go debug mode", dialog -> {
                    Intent intent = new Intent(activity, HiddenMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }, dialog -> dialog.dismiss(), false);
            }
        });

        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts the tap count over for the next settings screen.
        versionClickCount = 0;
    }

    /**
     * Checks run in this order: no stored lobby shows a toast; a false checkPermission() stops
     * here; a missing background permission requests it. Only then does the confirmation appear.
     * The dialog cannot be cancelled, so OK or Cancel always calls applyMotion.
     */
    private void showMotionDialog() {
        if (dbAccessManager.onCount() <= 0) {
            showToast(getString(R.string.lobby_is_empty));
        } else if (!checkPermission()) {
            // do nothing.
        } else if (!checkBgPermission()) {
            PermissionManager.getInstance().requestBgLocationPermission(activity);
        } else {
            String title = getString(R.string.motion_set);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(-15984067);
            SpannableStringBuilder span = new SpannableStringBuilder(title);
            span.setSpan(foregroundSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            new AlertDialog.Builder(this)
                    .setTitle(span)
                    .setMessage(R.string.motion_set_desc)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> applyMotion(true))
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> applyMotion(false))
                    .show();
        }
    }

    /**
     * The switch is set first, so the extra sent to the service matches enable as well as the
     * stored preference.
     */
    private void applyMotion(boolean enable) {
        binding.switchMotion.setChecked(enable);
        autoOpen = enable;
        PreferenceManager.getInstance().putBoolean(activity, PreferenceManager.KEY_AUTO_OPEN, autoOpen);
        startService(new Intent(activity, BleManagerService.class)
                .setAction(Constants.ACTION_SET_MOTION)
                .putExtra(Constants.EXTRA_MOTION, binding.switchMotion.isChecked()));
    }

    @Override
    public void OnQueryResult(int code, String... menuString) {
    }

    /**
     * Only closes this screen, returning to whichever screen opened it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
