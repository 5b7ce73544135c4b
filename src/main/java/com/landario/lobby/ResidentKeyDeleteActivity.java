/*
 * Screen where the user enters dong, lobby, ho and a password, then asks a lobby device over BLE
 * to delete all keys. Four text watchers keep one flag per field, and the delete button is enabled
 * only while all four fields hold text. A click builds a zero-padded BleInfo, creates a BleManager
 * named from Constants.CMX_LOB plus dong and lobby, and hands it that packet. The IBleManager
 * callbacks then drive the progress dialog and the button. successRegister finishes the flow:
 * error code 0 removes the dong+lobby row and returns to KeyRegisterActivity, while codes 11 and
 * 14 report a wrong password.
 */
package com.landario.lobby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.landario.blemanager.BleManager;
import com.landario.blemanager.BleManagerContract;
import com.landario.blemanager.IBleManager;
import com.landario.common.Log;
import com.landario.lobby.databinding.ActivityResidentKeyDeleteBinding;

public class ResidentKeyDeleteActivity extends BaseActivity implements QueryResultListener, IBleManager {
    private ActivityResidentKeyDeleteBinding binding;

    private DBAccessManager dbAccessManager = null;

    private ProgressDialog progressDialog = null;
    private Handler handler;
    private InputMethodManager inputMethodManager;

    /**
     * Kept in a field so that successRegister can later read dong and lobby from the packet that
     * was sent.
     */
    private BleInfo bleInfo;

    /**
     * Each flag records whether its field is non-empty; updateDeleteButton needs all four to be
     * true.
     */
    private boolean hasDong;
    private boolean hasLobby;
    private boolean hasHo;
    private boolean hasPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v();

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_resident_key_delete);

        binding.tvDeleteDesc.setText(Html.fromHtml(getResources().getString(R.string.key_delete_all_desc1)));
        binding.btnDeleteAll.setOnClickListener(v -> {
            // Padding happens before the name is formed. For example, dong "12" and lobby "1" give
            // the name CMX_LOB + "0012" + "01".
            bleInfo = buildBleInfo();
            bleManager = createBleManager(Constants.CMX_LOB + bleInfo.dong + bleInfo.lobby, Constants.DOING_ALLKEY_DELETE);
            bleManager.setPacketInfo(bleInfo);
        });

        // Also disables the delete button, so it starts off until all four fields have text.
        setupTextWatchers();

        binding.etDong.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // This activity is passed as the QueryResultListener, so query results arrive at
        // OnQueryResult below.
        dbAccessManager = new DBAccessManager(this, "LOBBY_INFO.db", null, 1, this);
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // onDestroy sets handler to null, and packetTxRxTimeCheck checks for null, so no delayed
        // re-enable is scheduled after destroy.
        if (handler == null) handler = new Handler();

        drawManagerView(activity);

        // 툴바 설정
        binding.includeToolbar.tvTitle.setText(R.string.register_key_delete);
        setSupportActionBar(binding.includeToolbar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> {
            startActivity(new Intent(activity, KeyRegisterActivity.class));
            finish();
        });

        // Only the IME Done action is consumed, and it hides the keyboard; other actions return
        // false and keep default handling.
        binding.etPw.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                inputMethodManager.hideSoftInputFromWindow(binding.etPw.getWindowToken(), 0);
                return true;
            }
            return false;
        });

        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.v();

        // Cancels and dismisses a dialog that is still open so it does not outlive the activity's
        // window.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }

        if (handler != null) {
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.v();

        // Leaving the screen closes any progress dialog; a later BLE callback shows a new one if
        // needed.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.v();

        // On return, any dialog left from before the pause is closed.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    /**
     * The four watchers have the same shape: each recomputes its own flag from the current length
     * on every edit, then rechecks the button.
     */
    private void setupTextWatchers() {
        binding.etDong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasDong = true;
                } else {
                    hasDong = false;
                }

                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.etLobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasLobby = true;
                } else {
                    hasLobby = false;
                }

                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.etHo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasHo = true;
                } else {
                    hasHo = false;
                }

                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    hasPassword = true;
                } else {
                    hasPassword = false;
                }

                updateDeleteButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Runs after the watchers are attached, so the button starts disabled even though no text
        // event has fired.
        binding.btnDeleteAll.setEnabled(false);
    }

    /**
     * Pads dong and ho to four characters and lobby to two. For example, dong "101", lobby "3" and
     * ho "5" become "0101", "03" and "0005". Inputs already at or above those lengths stay as they
     * are.
     */
    private BleInfo buildBleInfo() {
        String dong     = binding.etDong.getText().toString();
        // Each pass adds one leading zero, once for each missing character up to four.
        if (dong.length() < 4) for (int i = dong.length(); i < 4; i++) dong = "0" + dong;
        String lobby    = binding.etLobby.getText().toString();
        // Adds a single zero only when lobby has fewer than two characters.
        if (lobby.length() < 2) lobby = "0" + lobby;
        String ho       = binding.etHo.getText().toString();
        if (ho.length() < 4) for (int i = ho.length(); i < 4; i++) ho = "0" + ho;
        String password = binding.etPw.getText().toString();

        return new BleInfo(dong, ho, lobby, password, "00000000");
    }

    /**
     * The button is enabled only when every field has text; clearing any one field disables it
     * again.
     */
    private void updateDeleteButton() {
        if (hasDong && hasHo && hasLobby && hasPassword) {
            binding.btnDeleteAll.setEnabled(true);
        } else {
            binding.btnDeleteAll.setEnabled(false);
        }
    }

    /**
     * Scan failure and disconnection both call stopBle; connect and discover only log. The manager
     * is started only when isGattAvailable() returns false. successRegister acts only on type
     * DOING_ALLKEY_DELETE, the state the button passes in here.
     */
    private BleManager createBleManager(String name, int state) {
        BleManager bleManager = new BleManager(this, this, name, state);
        bleManager.setManagerCallback(new BleManagerContract.ManagerCallback() {
            @Override
            public void onScanFailed() {
                Log.i();

                stopBle();
            }

            @Override
            public void onConnected() {
                Log.i();
            }

            @Override
            public void onDiscovered() {
                Log.i();
            }

            @Override
            public void onDisconnected(int status) {
                Log.i();

                stopBle();
            }
        });

        if (!bleManager.isGattAvailable()) bleManager.start();

        return bleManager;
    }

    /**
     * Back goes to KeyRegisterActivity and closes this screen instead of returning along the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(activity, KeyRegisterActivity.class));
        finish();
    }

    @Override
    public void OnQueryResult(int code, String... menuString) {
    }

    @Override
    public void onCountEKey(int eKeyCount) {
    }

    /**
     * Runs on the UI thread. isShow true replaces any visible dialog and disables the button
     * during the exchange. false waits 3000 ms, then dismisses the dialog and re-enables the
     * button.
     */
    @Override
    public void packetTxRxTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);

        runOnUiThread(() -> {
            if (isShow) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                // When the activity is finishing, no dialog is shown and progressDialog becomes
                // null, so later dismiss checks skip it.
                progressDialog = isFinishing() ? null : ProgressDialog.show(activity, "", message, true);
                binding.btnDeleteAll.setEnabled(false);
            } else {
                if (handler != null) {
                    handler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        binding.btnDeleteAll.setEnabled(true);
                    }, 3000);
                }
            }
        });
    }

    /**
     * Uses the same dialog as packetTxRxTimeCheck. When the scan phase ends without a match, it
     * closes the dialog and shows response_no_match, and the button state is left alone.
     */
    @Override
    public void scanTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);

        runOnUiThread(() -> {
            if (isShow) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                progressDialog = isFinishing() ? null : ProgressDialog.show(activity, "", message, true);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                showToast(getResources().getString(R.string.response_no_match));
            }
        });
    }

    /**
     * Closes the progress dialog first, then acts only on DOING_ALLKEY_DELETE; any other type just
     * logs.
     */
    @Override
    public void successRegister(int type, String message, byte errorCode) {
        Log.d("constantState=" + type + ", message=" + message + ", ack=" + errorCode);

        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        switch (type) {
            case Constants.DOING_ALLKEY_DELETE: {
                Log.i("delete DOING_ALLKEY_DELETE");

                if (errorCode == 0) {
                    // Removes the row keyed by dong followed by lobby, for example "0101" + "03" =
                    // "010103", before going back to KeyRegisterActivity.
                    dbAccessManager.onDelete(bleInfo.dong + bleInfo.lobby);
                    showToast(getResources().getString(R.string.all_key_delete_success));
                    startActivity(new Intent(activity, KeyRegisterActivity.class));
                    finish();
                } else if (errorCode == 11 || errorCode == 14) {
                    showDialog(getString(R.string.invalid_password),
                            dialog -> dialog.dismiss(), null);
                } else {
                    showToast(message);
                }
                break;
            }
        }
    }
}
