/*
 * Deletes either the user's own key or all keys for one lobby door over BLE, depending on the
 * delete type in the starting intent. onCreate reads the BleInfo, the key count and the delete
 * type, fills in the door and key text, and waits for a 4-digit password. Pressing Done then
 * stores the password in bleInfo and creates a BleManager for the door. Progress comes back
 * through packetTxRxTimeCheck and scanTimeCheck, which swap a single ProgressDialog on the UI
 * thread, and the outcome comes back through successRegister. On an ack of 0 the door's local row
 * is deleted, and openNextScreen picks the next screen from the number of rows left.
 */
package com.landario.lobby;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landario.blemanager.BleManager;
import com.landario.blemanager.BleManagerContract;
import com.landario.blemanager.IBleManager;
import com.landario.common.Log;
import com.landario.lobby.databinding.ActivityKeyDeleteBinding;

public class KeyDeleteActivity extends BaseActivity implements QueryResultListener, IBleManager {
    private ProgressDialog progressDialog = null;
    private InputMethodManager inputMethodManager = null;

    private DBAccessManager dbManager = null;
    private BleInfo bleInfo = null;
    /**
     * Holds -1 when the intent has no delete type; any value other than DOING_MYKEY_DELETE shows
     * the all-key description, and the same value is passed to the BleManager as its type.
     */
    private int deleteType;
    /**
     * Used only for the delayed dismiss in packetTxRxTimeCheck; it is created in onCreate, so it
     * runs its callbacks on the main thread's looper.
     */
    private Handler handler = null;

    private ActivityKeyDeleteBinding binding = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v();
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_key_delete);

        dbManager = new DBAccessManager(this, "LOBBY_INFO.db", null, 1, this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (handler == null) {
            handler = new Handler();
        }

        // bleInfo is dereferenced for the door text a few lines below, so the starting intent has
        // to carry this extra.
        bleInfo = getIntent().getParcelableExtra(Constants.EXTRA_BLE_INFO);
        String keyCount = getIntent().getStringExtra(Constants.EXTRA_KEY_COUNT);
        deleteType = getIntent().getIntExtra(Constants.EXTRA_DELETE_TYPE, -1);

        drawManagerView(this);

        /** toolbar ui */
        binding.includeToolbar.tvTitle.setText(R.string.registered_key_delete);
        setSupportActionBar(binding.includeToolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);    //툴바의 기본 타이틀이 show하지 않도록... 커스텀 타이틀 사용하기 위함
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar navigation and the Back key both go through openNextScreen, so either way the
        // choice of screen depends on the rows left.
        binding.includeToolbar.toolbar.setNavigationOnClickListener(view -> {
            openNextScreen();
        });


        /** key info ui */
        binding.tvDoorInfo.setText(getString(R.string.gate, bleInfo.dong, bleInfo.lobby));
        String keyInfo = "";
        // maximum key count: 128 for the manager, 7 for a resident
        if (Constants.USER == Constants.User.MANAGER) {
            keyInfo = getString(R.string.key_num, keyCount, 128);
        } else {
            keyInfo = getString(R.string.key_num, keyCount, 7);
        }
        binding.tvKeyInfo.setText(keyInfo);

        String deletemsg = "";
        if (deleteType == Constants.DOING_MYKEY_DELETE) {
            deletemsg = getResources().getString(R.string.key_delete_my_desc1);
        } else {
            deletemsg = getResources().getString(R.string.key_delete_all_desc1);
        }
        // Html.fromHtml lets the description strings carry markup that is rendered in the text
        // view.
        binding.tvDeleteDesc.setText(Html.fromHtml(deletemsg));

        binding.etPw.requestFocus();
        // Together with requestFocus above, this opens the keyboard on the password field as soon
        // as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        binding.etPw.setOnEditorActionListener((view, id, event) -> {
            switch (id) {
                case EditorInfo.IME_ACTION_DONE:
                    // password must be 4 digits
                    if (view.getText().length() == 4) {
                        inputMethodManager.hideSoftInputFromWindow(binding.etPw.getWindowToken(), 0);
                        bleInfo.pw = view.getText().toString();
                        // The device name is Constants.CMX_LOB followed by the door's dong and
                        // lobby; successRegister later branches on the same two delete constants
                        // that deleteType is drawn from.
                        bleManager = createBleManager(Constants.CMX_LOB + bleInfo.dong + bleInfo.lobby, deleteType);
                        bleManager.setPacketInfo(bleInfo);
                    }
                    // Returning true for Done consumes the action even when fewer than 4
                    // characters were typed, so the keyboard stays up and nothing is sent.
                    return true;
            }
            return false;
        });

        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any progress dialog left from an earlier scan or transfer is closed whenever the screen
        // resumes or pauses.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
        if (handler != null) {
            // A null handler makes packetTxRxTimeCheck skip scheduling its delayed dismiss after
            // the activity is destroyed.
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {
        openNextScreen();
    }    /* end of method */

    /**
     * The row count decides the destination: after the last door's row is deleted the count is 0,
     * so the user returns to EntranceActivity and MainActivity is told to finish through a local
     * broadcast.
     */
    private void openNextScreen() {
        Intent intent = null;
        if (dbManager.onCount() > 0) {
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, EntranceActivity.class);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constants.ACTION_FINISH_MAIN_ACT));
        }
        startActivity(intent);
        finish();
    } /* end of method */

    /**
     * Scan failure and disconnection both call stopBle; start() runs only when the new manager
     * reports that GATT is not already available.
     */
    private BleManager createBleManager(String name, int type) {
        BleManager bleMgr = new BleManager(activity, this, name, type);
        bleMgr.setManagerCallback(new BleManagerContract.ManagerCallback() {
            @Override
            public void onScanFailed() {
                Log.i();
                stopBle();
            } // scan failed

            @Override
            public void onDiscovered() {
                Log.i();
            } // discovered

            @Override
            public void onConnected() {
                Log.i();
            } // connected

            @Override
            public void onDisconnected(int reason_id) {
                Log.i();
                stopBle();
            } // disconnected
        });
        if (!bleMgr.isGattAvailable()) {
            bleMgr.start();
        }
        return bleMgr;
    } /* end of method */

    private void resetPasswordInput() {
        if (binding.etPw == null) return;
        // The view changes are posted to the UI thread so that this method can be called from any
        // thread.
        runOnUiThread(() -> {
            binding.etPw.setText("");
            binding.etPw.requestFocus();
            // SHOW_FORCED reopens the keyboard that was hidden when the password was submitted.
            inputMethodManager.toggleSoftInputFromWindow(binding.etPw.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        });
    } /* end of method */

    @Override
    public void successRegister(int constantState, String message, byte ack) {
        Log.d("constantState=" + constantState + ", message=" + message + ", ack=" + ack);

        // Any showing progress dialog is closed first, whatever the outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (constantState == Constants.DOING_MYKEY_DELETE) {
            Log.i("delete DOING_MYKEY_DELETE");
            if (ack == 0x00) {
                // The local row, keyed by dong plus lobby, is deleted before openNextScreen so
                // that its row count already reflects the deletion.
                dbManager.onDelete(bleInfo.dong + bleInfo.lobby);
                showToast(getResources().getString(R.string.my_key_delete_success));
                openNextScreen();
            } else if (ack == 0x0b) {        //11
                showDialog(getString(R.string.invalid_password),
                        (dialog) -> {
                            resetPasswordInput();
                            dialog.dismiss();
                        }, null);
            } else if (ack == 0x0e) {        //14
                showDialog(getString(R.string.response_15),
                        (dialog) -> {
                            resetPasswordInput();
                            dialog.dismiss();
                        }, null);
            } else {
                // Any other ack shows the message passed in with the result.
                showToast(message);
            }
        } else if (constantState == Constants.DOING_ALLKEY_DELETE) {
            Log.i("delete DOING_ALLKEY_DELETE");
            if (ack == 0x00) {
                dbManager.onDelete(bleInfo.dong + bleInfo.lobby);
                showToast(getResources().getString(R.string.all_key_delete_success));
                openNextScreen();
            } else if (ack == 0x0b || ack == 0x0e) {    //11 or 14
                showDialog(getString(R.string.invalid_password),
                        (dialog) -> {
                            resetPasswordInput();
                            dialog.dismiss();
                        }, null);
            } else {
                showToast(message);
            }
        }
    } /* end of method */

    @Override
    public void packetTxRxTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);
        runOnUiThread(() -> {
            if (isShow) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // While the activity is finishing no dialog is shown and the field is set to null,
                // so later checks see no dialog.
                progressDialog = (!isFinishing()) ? ProgressDialog.show(activity, "", message, true) : null;
            } else {
                if (handler != null) {
                    // On completion the dialog stays up for another 3000 ms before it is
                    // dismissed, if it is still showing.
                    handler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }, 3000);
                }
            }
        });
    } /* end of method */

    @Override
    public void scanTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);
        runOnUiThread(() -> {
            if (isShow) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = (!isFinishing()) ? ProgressDialog.show(activity, "", message, true) : null;
            } else {
                // When a scan ends, the dialog closes at once and the no-match toast is shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showToast(getResources().getString(R.string.response_no_match));
            }
        });
    } /* end of method */

    @Override
    public void onCountEKey(int count) {

    }

    @Override
    public void OnQueryResult(int cmd, String... value) {

    }
}
