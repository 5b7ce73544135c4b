/*
 * Shows the key-management screen for one lobby gate, built from intent extras that the caller
 * supplies (KeyRegisterActivity sets className, dong, lobbyNum, ho, password and ekey, and adds
 * the key count later). The count is shown against a per-user capacity, and the ring and the two
 * delete markers switch to a full state when that capacity is reached. Both delete buttons put the
 * same BleInfo into an intent for KeyDeleteActivity, differing only in the delete type, and then
 * finish this screen. Back and toolbar navigation go to whichever screen className names, and a
 * local broadcast can close the screen from elsewhere.
 */
package com.landario.lobby;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landario.common.Log;
import com.landario.lobby.databinding.ActivityKeyManagementBinding;

public class KeyManagementActivity extends BaseActivity {

    private ActivityKeyManagementBinding binding;
    /**
     * Name of the launching screen, taken from the className extra. onBackPressed and the toolbar
     * navigation compare it against two fixed names to decide where to go.
     */
    private String className;
    private String ho;
    private String password;
    private String ekey;
    private String dong;
    private String lobbyNum;

    @Override
    public void onBackPressed() {
        // Instead of popping the back stack, a fresh instance of the named screen is started and
        // this one is finished. Any other className value falls through to the default back
        // behaviour.
        if (className.equals("MainActivity")) {
            Intent intent = new Intent(KeyManagementActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (className.equals("KeyRegisterActivity")) {
            Intent intent = new Intent(KeyManagementActivity.this, KeyRegisterActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v();

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_key_management);

        drawManagerView(this);

        Intent intent = getIntent();

        dong = intent.getStringExtra("dong");

        lobbyNum = intent.getStringExtra("lobbyNum");
        String keyCount = intent.getStringExtra(Constants.EXTRA_KEY_COUNT);
        ho = intent.getStringExtra("ho");
        password = intent.getStringExtra("password");
        ekey = intent.getStringExtra("ekey");
        className = intent.getStringExtra("className");

        binding.includeToolbar.tvTitle.setText(dong + "-" + lobbyNum + " " + getResources().getString(R.string.manage));

        setSupportActionBar(binding.includeToolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //UI의 Title을 제거한다.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //ToolBar에 뒤로가기 버튼 만들기~
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Unlike onBackPressed, a className that matches neither name leaves this screen open when
        // the toolbar arrow is tapped.
        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> {
            if (className.equals("MainActivity")) {
                Intent mainIntent = new Intent(activity, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
            if (className.equals("KeyRegisterActivity")) {
                Intent mainIntent = new Intent(activity, KeyRegisterActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });

        // A null count means the caller sent no EXTRA_KEY_COUNT. The label then shows only the
        // separator, and both delete markers stay hidden.
        if (keyCount == null) {
            binding.tvKeyNum.setText(" /");
            binding.managementDelete1.setVisibility(View.GONE);
            binding.managementDelete2.setVisibility(View.GONE);
        } else {
            // The manager counts against 128 slots and a resident against 7, for example "3/7".
            if (Constants.USER == Constants.User.MANAGER) {
                binding.tvKeyNum.setText(keyCount + "/128");
            } else if (Constants.USER == Constants.User.RESIDENT) {
                binding.tvKeyNum.setText(keyCount + "/7");
            } else {
                binding.tvKeyNum.setText(" / ");
            }

            // This is a string comparison against the full count for USER, so "07" would not match.
            if ((Constants.USER == Constants.User.RESIDENT && keyCount.equals("7")) || (Constants.USER == Constants.User.MANAGER && keyCount.equals("128"))) {
                binding.ivRound.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_management_full_ring));
                binding.managementDelete2.setVisibility(View.VISIBLE);
                binding.managementDelete1.setVisibility(View.VISIBLE);
            } else {
                binding.ivRound.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_management_ring));
                binding.managementDelete2.setVisibility(View.GONE);
                binding.managementDelete1.setVisibility(View.GONE);
            }
        }

        // The delete-all entry is offered only when USER is not the manager.
        if (Constants.USER == Constants.User.MANAGER) {
            binding.allkeyDelete.setVisibility(View.GONE);
        } else {
            binding.allkeyDelete.setVisibility(View.VISIBLE);
        }

        // Neither delete handler navigates while checkPermission() returns false. The tap is
        // logged and ignored.
        binding.mykeyDelete.setOnClickListener(v -> {
            Log.d();
            if (!checkPermission()) {
                Log.i("require permission");
                return;
            }

            // The extras read in onCreate are bundled into one BleInfo. keyCount is forwarded as
            // the original string, which may be null.
            BleInfo info = new BleInfo(dong, this.ho, lobbyNum, password, ekey);
            Intent nextIntent = new Intent(KeyManagementActivity.this, KeyDeleteActivity.class);
            nextIntent.putExtra(Constants.EXTRA_BLE_INFO, info);
            nextIntent.putExtra(Constants.EXTRA_DELETE_TYPE, Constants.DOING_MYKEY_DELETE);
            nextIntent.putExtra(Constants.EXTRA_KEY_COUNT, keyCount);
            startActivity(nextIntent);
            finish();
        });

        binding.allkeyDelete.setOnClickListener(v -> {
            Log.d();
            if (!checkPermission()) {
                Log.i("require permission");
                return;
            }
            // Same as the my-key handler except that DOING_ALLKEY_DELETE is the delete type.
            BleInfo info = new BleInfo(dong, this.ho, lobbyNum, password, ekey);
            Intent nextIntent = new Intent(KeyManagementActivity.this, KeyDeleteActivity.class);
            nextIntent.putExtra(Constants.EXTRA_BLE_INFO, info);
            nextIntent.putExtra(Constants.EXTRA_DELETE_TYPE, Constants.DOING_ALLKEY_DELETE);
            nextIntent.putExtra(Constants.EXTRA_KEY_COUNT, keyCount);
            startActivity(nextIntent);
            finish();
        });


        // Registered here and unregistered in onDestroy, so another screen can close this one by
        // sending ACTION_FINISH_MANAGEMENT_ACT through LocalBroadcastManager.
        IntentFilter filter = new IntentFilter(Constants.ACTION_FINISH_MANAGEMENT_ACT);
        LocalBroadcastManager.getInstance(activity).registerReceiver(finishReceiver, filter);

        checkPermission();
    }

    /**
     * Finishes the activity when ACTION_FINISH_MANAGEMENT_ACT arrives. The action is compared
     * before finishing, and any other action is only logged.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("action=" + action);

            if (action.equals(Constants.ACTION_FINISH_MANAGEMENT_ACT)) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v();

        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v();
    }
}
