/*
 * Lets the user choose between manager and resident before moving on to MainActivity. On creation
 * it deletes every row of the local LOBBY_INFO.db when Constants.USER is still -1 and rows exist.
 * It then sets up a custom-titled toolbar and the two buttons. A choice is stored both in the
 * static Constants.USER and through PreferenceManager, after which this screen finishes; leaving
 * by Back instead stops BleManagerService.
 */
package com.landario.lobby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.landario.blemanager.BleManagerService;
import com.landario.common.Log;
import com.landario.common.PreferenceManager;
import com.landario.lobby.databinding.ActivityEntranceBinding;

public class EntranceActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEntranceBinding binding = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v();
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_entrance);

        // Passing null as the last argument attaches no query result listener, whereas
        // KeyDeleteActivity passes itself in that position.
        DBAccessManager dbManager = new DBAccessManager(this, "LOBBY_INFO.db", null, 1, null);
        // no user selected yet: clear stale entries
        if (Constants.USER == -1 && dbManager.onCount() > 0) {
            Log.w("****** database init ******");
            dbManager.onDeleteAll();
        }

        /** toolbar ui */
        binding.includeToolbar.tvTitle.setText(R.string.user_setting);
        setSupportActionBar(binding.includeToolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);    //툴바의 기본 타이틀이 show하지 않도록... 커스텀 타이틀 사용하기 위함
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's navigation icon goes through onBackPressed, so it stops the BLE service
        // too.
        binding.includeToolbar.toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });

        binding.btnManager.setOnClickListener(this);
        binding.btnResident.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The service is stopped only on Back; choosing a user leaves it running.
        stopService(new Intent(activity, BleManagerService.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manager:
                // KeyDeleteActivity treats the manager as the 128-key user.
                selectUser(Constants.User.MANAGER);
                break;

            case R.id.btn_resident:
                selectUser(Constants.User.RESIDENT);
                break;
        }
    }

    private void selectUser(int user) {
        // The static field is set before MainActivity starts, so code reading Constants.USER there
        // sees the new choice.
        Constants.USER = user;
        PreferenceManager.getInstance().putInt(activity, PreferenceManager.KEY_USER, user);
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        // finish() removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    } /* end of method */
}
