/*
 * Collects dong, lobby number, ho and password, and registers a lobby gate over BLE when the
 * register button is pressed. The inputs are zero-padded and joined into a key name and a BLE
 * device name. They are paired with an eKey that is generated at random for the first
 * registration, or read back from the LOBBY_INFO database once a record exists. The BleManager
 * created for the attempt reports progress through packetTxRxTimeCheck and scanTimeCheck, which
 * drive a shared progress dialog, and reports results through successRegister, which stores the
 * record on acknowledgement. A SHOWING_KEY_COUNT result prepares an intent for
 * KeyManagementActivity, which onCountEKey completes with the count and then launches.
 */
package com.landario.lobby;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landario.blemanager.BleManager;
import com.landario.blemanager.BleManagerContract;
import com.landario.blemanager.BleManagerService;
import com.landario.blemanager.IBleManager;
import com.landario.common.Log;
import com.landario.lobby.databinding.ActivityKeyRegisterBinding;

import java.security.SecureRandom;

public class KeyRegisterActivity extends BaseActivity implements QueryResultListener, IBleManager {

    private ActivityKeyRegisterBinding binding;

    /**
     * Helper for LOBBY_INFO.db. onCount() decides navigation and whether an eKey is reused, and
     * onLike() is checked before a key name is registered.
     */
    private DBAccessManager dbManager = null;
    /**
     * Built in successRegister for a SHOWING_KEY_COUNT result and started only in onCountEKey, so
     * onCountEKey relies on that earlier callback having set it.
     */
    private Intent nextIntent;

    /**
     * Shared by the scan and packet callbacks. Each new show replaces the previous dialog, and
     * onPause, onResume and onDestroy dismiss it.
     */
    ProgressDialog progressDialog = null;

    /**
     * Counts back presses while no key is stored. It is reset to 0 on pause, resume and destroy,
     * so the two-press exit only counts presses made within one visible session.
     */
    private int backPressCount;

    private String ho;
    private String dong;
    private String lobbyNum;
    private String password;
    /**
     * dong plus lobbyNum after padding, for example "0012" + "01" = "001201". It is the database
     * key and is also used in the BLE name and in messages.
     */
    private String keyName;
    private String eKey;
    private Handler handler;
    /**
     * Non-empty flags for each field, set by the TextWatchers and read by updateRegisterButton.
     */
    private boolean dongFilled = false;
    private boolean hoFilled = false;
    private boolean lobbyFilled = false;
    private boolean passwordFilled = false;

    private void initInputListeners() {
        // Focus starts on the dong field with the keyboard forced visible.
        binding.etDong.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // All four watchers follow one pattern: onTextChanged sets the field's flag from whether
        // its text is non-empty, then recomputes the button state.
        binding.etDong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!(charSequence.length() > 0)) {
                    dongFilled = false;
                } else {
                    dongFilled = true;
                }
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The manager has no ho to fill, so Next jumps straight to the password.
        binding.etLobby.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_NEXT) {
                if (Constants.USER == Constants.User.MANAGER) {
                    binding.etPw.requestFocus();
                } else {
                    binding.etHo.requestFocus();
                }
                return true;
            } else {
                return false;
            }
        });
        binding.etLobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!(charSequence.length() > 0)) {
                    lobbyFilled = false;
                } else {
                    lobbyFilled = true;
                }
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.etHo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!(charSequence.length() > 0)) {
                    hoFilled = false;
                } else {
                    hoFilled = true;
                }
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!(charSequence.length() > 0)) {
                    passwordFilled = false;
                } else {
                    passwordFilled = true;
                }
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Done on the password field only hides the keyboard. Registration starts only from the
        // button.
        binding.etPw.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etPw.getWindowToken(), 0);
                return true;
            } else {
                return false;
            }
        });

        // Starts disabled because every field is empty until a watcher fires.
        binding.btnRegister.setEnabled(false);
    }

    /**
     * The manager does not need ho, because registration replaces it with "9999".
     */
    private void updateRegisterButton() {
        if (Constants.USER == Constants.User.MANAGER) {
            binding.btnRegister.setEnabled(dongFilled && lobbyFilled && passwordFilled);
        } else {
            binding.btnRegister.setEnabled(dongFilled && hoFilled && lobbyFilled && passwordFilled);
        }
    }

    /**
     * Creates a manager bound to this activity as both context and IBleManager listener.
     * Disconnect and scan failure call stopBle(), while connect and discovery only log. start() is
     * skipped when isGattAvailable() already returns true.
     */
    private BleManager createBleManager(String bleName, int state) {
        BleManager bleManager = new BleManager(this, this, bleName, state);
        bleManager.setManagerCallback(new BleManagerContract.ManagerCallback() {
            @Override
            public void onConnected() {
                Log.i();
            }

            @Override
            public void onDisconnected(int state) {
                Log.i();
                stopBle();
            }

            @Override
            public void onScanFailed() {
                Log.i();
                stopBle();
            }

            @Override
            public void onDiscovered() {
                Log.i();
            }
        });

        if (!bleManager.isGattAvailable()) {
            bleManager.start();
        }

        return bleManager;
    }

    @Override
    public void onBackPressed() {

        // With no stored keys, the first press shows exit_desc and the second press finishes and
        // stops BleManagerService. Once any key exists, back opens MainActivity instead.
        backPressCount++;

        if (dbManager.onCount() == 0) {
            if (backPressCount <= 1) {
                showToast(getString(R.string.exit_desc));
            } else {
                finish();
                this.stopService(new Intent(activity, BleManagerService.class));
            }
        } else {
            Intent intent = new Intent(KeyRegisterActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void OnQueryResult(int flag, String... args) {
        // unused method from QueryResultListener
    }

    /**
     * Completes the intent prepared in successRegister. The count is formatted as a decimal string
     * such as "3", which KeyManagementActivity compares as a string against "7" or "128".
     */
    @Override
    public void onCountEKey(int value) {
        Log.d("keyCount=" + value);
        String keyCount = String.format("%d", value);
        nextIntent.putExtra(Constants.EXTRA_KEY_COUNT, keyCount);
        startActivity(nextIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v();

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_key_register);

        drawManagerView(this);

        binding.tvRegisteredKeyDelete.setOnClickListener(v -> {
            startActivity(new Intent(activity, ResidentKeyDeleteActivity.class));
        });

        // Missing BLE support only produces a toast, and the screen still opens.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast(getString(R.string.bt_no));
        }

        if (handler == null) {
            handler = new Handler();
        }

        // Opens version 1 of LOBBY_INFO.db, with this activity as the query result listener.
        dbManager = new DBAccessManager(activity, "LOBBY_INFO.db", null, 1, KeyRegisterActivity.this);

        initInputListeners();

        binding.includeToolbar.tvTitle.setText(R.string.key_regi_manage);

        setSupportActionBar(binding.includeToolbar.toolbar);

        // The up arrow is shown only when a key already exists, matching the back-press rule.
        if (dbManager.onCount() > 0) {
            getSupportActionBar().setDisplayShowTitleEnabled(false); //UI의 Title을 제거한다.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //ToolBar에 뒤로가기 버튼 만들기~
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(false); //UI의 Title을 제거한다.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        binding.includeToolbar.toolbar.setNavigationOnClickListener(v -> {
            // With no keys, the toolbar arrow asks for confirmation in a dialog before finishing.
            // Otherwise it returns to MainActivity.
            if (dbManager.onCount() == 0) {
                showDialog(getResources().getString(R.string.application_exit), dialog -> {
                            dialog.dismiss();
                            finish();
                        },
                        DialogInterface::dismiss);
            } else {
                Intent mainIntent = new Intent(activity, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });

        binding.btnRegister.setOnClickListener(v -> {
            if (!checkPermission()) {
                Log.i("require permission");
                return;
            }

            Log.i("Register eKey to Lobby");

            // dong is left-padded with zeros to four characters, so "12" becomes "0012". Longer
            // input is kept as typed.
            dong = binding.etDong.getText().toString();
            if (dong.length() < 4) {
                for (int i = dong.length(); i < 4; i++) {
                    dong = "0" + dong;
                }
            }

            // lobbyNum gains at most one zero, so "1" becomes "01", but an empty field yields "0"
            // and then fails the length check below.
            lobbyNum = binding.etLobby.getText().toString();
            if (lobbyNum.length() < 2) {
                lobbyNum = "0" + lobbyNum;
            }

            ho = binding.etHo.getText().toString();
            // For the manager the ho field may be empty. It pads to "0000", passes the check, and is
            // then replaced by "9999".
            if (ho.length() < 4) {
                for (int i = ho.length(); i < 4; i++) {
                    ho = "0" + ho;
                }
            }

            // The password is used without padding, so fewer than four characters leads to the
            // confirm_info toast.
            password = binding.etPw.getText().toString();

            if (password.length() >= 4
                    && lobbyNum.length() >= 2
                    && dong.length() >= 4
                    && ho.length() >= 4) {

                // keyName is built before ho is overwritten and does not contain ho.
                keyName = dong + lobbyNum;

                if (Constants.USER == Constants.User.MANAGER) {
                    ho = "9999";
                }

                // On the first registration, an eight-digit decimal eKey is drawn one SecureRandom
                // digit at a time and redrawn while it equals "12345678". Later registrations
                // reuse the stored eKey.
                if (dbManager.onCount() == 0) {
                    eKey = "";
                    //RANDOM 값 적용 8byte 유지
                    for (int i = 0; i < 8; i++) {
                        eKey += String.format("%d", (new SecureRandom()).nextInt(10));
                    }
                    while (eKey.equals("12345678")) {
                        eKey = "";
                        for (int i = 0; i < 8; i++) {
                            eKey += String.format("%d", (new SecureRandom()).nextInt(10));
                        }
                    }

                } else {
                    eKey = dbManager.getEKeyValue();
                }

                Log.i("eKeyStr=****-" + dong + "-" + ho + "-" + Constants.USER + "-" + keyName);

                // Device name to look for: the CMX_LOB prefix followed by keyName, for example the
                // prefix plus "001201".
                String bleName = Constants.CMX_LOB + keyName;

                // A zero from onLike is treated as no stored record for this key name. The manager
                // is then created for DOING_REGISTER and given the padded fields as packet data.
                if (dbManager.onLike(keyName) == 0) {
                    Log.i("keyName=" + keyName);
                    bleManager = createBleManager(bleName, Constants.DOING_REGISTER);
                    bleManager.setPacketInfo(dong, ho, lobbyNum, password, eKey);
                } else {
                    showToast(getString(R.string.registered_already));
                }
            } else {
                showToast(getString(R.string.confirm_info));
            }
        });

        // This listener replaces the one set earlier in onCreate. It opens
        // ResidentKeyDeleteActivity and also closes this screen.
        binding.tvRegisteredKeyDelete.setOnClickListener(v -> {
            Intent intent = new Intent(KeyRegisterActivity.this, ResidentKeyDeleteActivity.class);
            startActivity(intent);
            finish();
        });

        // Lets other screens close this one by sending ACTION_FINISH_REGISTER_ACT. It is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(Constants.ACTION_FINISH_REGISTER_ACT);
        LocalBroadcastManager.getInstance(activity).registerReceiver(finishReceiver, filter);

        checkPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v();

        backPressCount = 0;

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }

        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_setting is handled here, and the item is still passed on to the superclass.
        if (item.getItemId() == R.id.action_setting) {
            startActivity(new Intent(activity, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v();

        backPressCount = 0;

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v();

        backPressCount = 0;

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    /**
     * The UI work is posted through runOnUiThread. isShow true disables registration and shows a
     * fresh progress dialog, unless the activity is finishing. isShow false waits 3000 ms, then
     * dismisses any dialog still showing and re-enables the button.
     */
    @Override
    public void packetTxRxTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);
        runOnUiThread(() -> {
            if (isShow) {
                binding.btnRegister.setEnabled(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = isFinishing() ? null : ProgressDialog.show(activity, "", message, true);
            } else {
                if (handler != null) {
                    handler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // The failure toast needs both the time_up message and DOING_REGISTER
                            // from bleManager. Any other hide message closes the dialog without a
                            // toast.
                            if (message.equals(getString(R.string.time_up)) && bleManager.getConstantState() == Constants.DOING_REGISTER) {
                                showToast(getString(R.string.register_fail));
                            }
                            progressDialog.dismiss();
                        }
                        binding.btnRegister.setEnabled(true);
                    }, 3000);
                }
            }
        });
    }

    /**
     * Same show and hide handling as packetTxRxTimeCheck, but with no delay and no button change.
     * Hiding with register_fail as the message also shows it as a toast, but only if a dialog was
     * still showing.
     */
    @Override
    public void scanTimeCheck(boolean isShow, String message) {
        Log.d("isShow=" + isShow + ", message=" + message);
        runOnUiThread(() -> {
            if (isShow) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = isFinishing() ? null : ProgressDialog.show(activity, "", message, true);
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (TextUtils.equals(message, getString(R.string.register_fail))) {
                        showToast(getString(R.string.register_fail));
                    }
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The registration acknowledgement, the error messages and the key-count result are checked
     * independently, so more than one branch can act on a single call.
     */
    @Override
    public void successRegister(int constantState, String message, byte ack) {
        Log.d("constantState=" + constantState + ", message=" + message + ", ack=" + ack);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A record is inserted only while registering, when the key name is still absent and the
        // message equals ack00. MainActivity then opens.
        if (constantState == Constants.DOING_REGISTER && dbManager.onLike(keyName) == 0) {
            if (message.equals(getString(R.string.ack00))) {
                Log.i("DOING_REGISTER" + keyName);
                dbManager.onInsert(keyName, dong, ho, password, eKey);
                showToast("Gate" + keyName + " " + getResources().getString(R.string.register_success));
                Intent keyIntent = new Intent(KeyRegisterActivity.this, MainActivity.class);
                startActivity(keyIntent);
                finish();
            }
        }

        // response_5 is shown in a dialog. Any other message that is not ack00 is shown as a toast
        // with the gate name.
        if (message.equals(getString(R.string.response_5))) {
            showDialog(message);
        } else if (!message.equals(getString(R.string.ack00))) {
            showToast("Gate" + keyName + " : " + message);
        }

        // For a key-count result whose message is not the fixed string tested here, the management
        // intent is built with className KeyRegisterActivity, so back from there returns here.
        // onCountEKey starts it later.
        if (constantState == Constants.SHOWING_KEY_COUNT && !message.equals("Lobby Phone과 연결이 끊어짐")) {
            Log.i("keyName_=" + keyName);
            showToast("Gate" + keyName + " 의 정보를 불러왔습니다.");
            nextIntent = new Intent(KeyRegisterActivity.this, KeyManagementActivity.class);
            nextIntent.putExtra("className", "KeyRegisterActivity");
            nextIntent.putExtra("dong", dong);
            nextIntent.putExtra("lobbyNum", lobbyNum);
            nextIntent.putExtra("ho", ho);
            nextIntent.putExtra("password", password);
            nextIntent.putExtra("ekey", eKey);
        }
    }

    /**
     * Finishes the activity when ACTION_FINISH_REGISTER_ACT arrives. Any other action is only
     * logged.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("action=" + action);

            if (action.equals(Constants.ACTION_FINISH_REGISTER_ACT)) {
                finish();
            }
        }
    };
}
