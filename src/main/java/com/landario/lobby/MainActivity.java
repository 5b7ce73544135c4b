/*
 * Shows the lobbies stored in the local key database and drives Bluetooth LE sessions with them.
 * When no key is stored, it sends the user to KeyRegisterActivity instead. The open-door button
 * connects in opening mode, either to the single listed lobby or to each lobby in turn. Tapping a
 * row loads that lobby's stored key data, prepares an intent for KeyManagementActivity and
 * connects in key-count mode; onCountEKey later launches that intent. Progress callbacks from the
 * BLE side dim and re-enable the controls and set the status text, and the disabled state of the
 * open-door button doubles as a busy flag for back handling.
 */
package com.landario.lobby;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landario.blemanager.BleManager;
import com.landario.blemanager.BleManagerContract;
import com.landario.blemanager.BleManagerService;
import com.landario.blemanager.IBleManager;
import com.landario.common.Log;
import com.landario.common.PermissionManager;
import com.landario.common.PreferenceManager;
import com.landario.lobby.databinding.ActivityOpenDoorBinding;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements QueryResultListener, IBleManager {
	ActivityOpenDoorBinding binding;

	/**
	 * Filled one row at a time by OnQueryResult. Each name has the form "Gate dddd-ll", which the
	 * click handlers cut back apart at offsets 5-9 and 10-12.
	 */
	private ArrayList<LobbyItem> lobbyItems;
	private LobbyAdapter lobbyAdapter;
	Handler handler;

	/**
	 * Built by the lobby row click handler and consumed by onCountEKey, which adds the key count
	 * and starts it.
	 */
	private Intent keyIntent;

	//DB 사용
	DBAccessManager dbManager = null;
	private Context appContext;
	/**
	 * Name of the device last targeted by a single-lobby open or a row tap; ReRegisterDialogTask
	 * reads it back to title its dialog and to pick the key to delete.
	 */
	String bleName;

	private boolean isAutoOpenEnabled() {
		// Defaults to false when the preference has never been written.
		return PreferenceManager.getInstance().getBoolean(activity, PreferenceManager.KEY_AUTO_OPEN, false);
	}

	private void openKeyRegister() {
		Intent intent = new Intent(activity, KeyRegisterActivity.class);
		startActivity(intent);

		// Finishing removes this screen, so registration does not return to an empty lobby list.
		finish();
	}

	/**
	 * Dims to 30% opacity and disables the list, the open-door button and both toolbar icons, or
	 * restores all of them. onBackPressed treats a disabled open-door button as an operation in
	 * progress.
	 */
	final void setControlsEnabled(boolean enabled) {
		if (enabled) {
			binding.lobbyList.setAlpha(1.0F);
			binding.lobbyList.setEnabled(true);
			binding.rlOpenDoor.setAlpha(1.0F);
			binding.rlOpenDoor.setEnabled(true);
			binding.includeToolbar.ivAddLobby.setAlpha(1.0F);
			binding.includeToolbar.ivAddLobby.setEnabled(true);
			binding.includeToolbar.ivSetting.setAlpha(1.0F);
			binding.includeToolbar.ivSetting.setEnabled(true);
		} else {
			binding.lobbyList.setAlpha(0.3F);
			binding.lobbyList.setEnabled(false);
			binding.rlOpenDoor.setAlpha(0.3F);
			binding.rlOpenDoor.setEnabled(false);
			binding.includeToolbar.ivAddLobby.setAlpha(0.3F);
			binding.includeToolbar.ivAddLobby.setEnabled(false);
			binding.includeToolbar.ivSetting.setAlpha(0.3F);
			binding.includeToolbar.ivSetting.setEnabled(false);
		}
	}

	private void connectAllLobbies() {
		Log.d();

		for (LobbyItem item : lobbyItems) {
			String lobbyName = item.name;
			// Rebuilds the device name from the row label: for "Gate 0101-02", substring(5, 9) is
			// "0101" and substring(10, 12) is "02", so CMX_LOB + "010102" is the target. Each
			// connectBle call replaces bleManager, so the field ends up pointing at the last
			// lobby's manager.
			connectBle(Constants.CMX_LOB + lobbyName.substring(5, 9) + lobbyName.substring(10, 12), Constants.DOING_OPENING);
		}
	}

	private void connectBle(String name, int state) {
		// A new manager is created on every call. The callback below stops BLE on a scan failure
		// or a disconnect, and start() is skipped when a GATT connection is already available.
		bleManager = new BleManager(activity, this, name, state);
		bleManager.setManagerCallback(new BleManagerContract.ManagerCallback() {
			@Override
			public void onScanFailed() {
				Log.i();

				stopBle();
			}

			@Override
			public void onDiscovered() {
				Log.i();
			}

			@Override
			public void onConnected() {
				Log.i();
			}

			@Override
			public void onDisconnected(int state) {
				Log.i();

				stopBle();
			}
		});

		if (!bleManager.isGattAvailable()) {
			bleManager.start();
		}
	}

	/**
	 * Receives stored key data from dbManager, which was given this activity as its listener.
	 * params[0] is the key name, params[1] the dong and params[2] the ho.
	 */
	public void OnQueryResult(int cnt, String... params) {
		if (lobbyItems == null)
			lobbyItems = new ArrayList<>();

		for (int index = 0; index <= cnt; index++)
			Log.i("resultIndex=" + cnt + ", keyName=" + params[0] + ", dongNum=" + params[1] + ", hoNum=" + params[2] + ", password=****, eKeyNum=********");

		// A key name of "010102" yields dong "0101" and lobby "02", shown as "Gate 0101-02". Names
		// shorter than six characters throw.
		String dong = params[0].substring(0, 4);
		String lobbyNumStr = params[0].substring(4, 6);
		LobbyItem item = new LobbyItem("Gate " + dong + "-" + lobbyNumStr, R.drawable.btn_list_arrow_n);

		lobbyItems.add(item);
		// A fresh adapter over the shared list is set after every added row, so the list view
		// shows everything added so far.
		lobbyAdapter = new LobbyAdapter(this, R.layout.custom_lobbylist, lobbyItems);
		binding.lobbyList.setAdapter(lobbyAdapter);
	}

	public void onBackPressed() {
		// While a scan or packet exchange has the controls disabled, back is refused with a toast.
		if (!binding.rlOpenDoor.isEnabled()) {
			//Scan Alert 동작 중
			showToast(getString(R.string.open_progress));
			return;
		}

		// With stored keys and auto open on, BleManagerService is left running in the background;
		// otherwise it is stopped before leaving.
		if ((dbManager.onCount() > 0) && isAutoOpenEnabled()) {
			//닫기 -> For Background Service
		} else {
			Intent intent = new Intent(activity, BleManagerService.class);
			stopService(intent);
		}

		finish();
	}

	public void onCountEKey(int keyCount) {
		Log.d("keyCount=" + keyCount);

		// The count travels as a decimal string, so 3 becomes "3".
		String strCnt = String.format("%d", keyCount);
		keyIntent.putExtra(Constants.EXTRA_KEY_COUNT, strCnt);

		startActivity(keyIntent);

		finish();
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v();

		PackageManager pm = getPackageManager();
		// Devices without BLE leave at once, before any binding or database work.
		if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			showToast("Ble Not Supported");
			finish();
			return;
		}

		binding = DataBindingUtil.setContentView(activity, R.layout.activity_open_door);

		if (handler == null)
			handler = new Handler();

		//DB ADD
		appContext = getApplicationContext();
		// Opens LOBBY_INFO.db at version 1, with this activity receiving the query results.
		dbManager = new DBAccessManager(appContext, "LOBBY_INFO.db", null, 1, this);
		Log.d("dbManager_ count=" + dbManager.onCount());

		// With no stored key the user is sent to registration, and the listeners below are never
		// attached.
		if (dbManager.onCount() == 0) {
			openKeyRegister();
		} else {
			drawManagerView(activity);
			binding.includeToolbar.tvTitle.setText(R.string.toolbar_title_open);
			setSupportActionBar(binding.includeToolbar.toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);

			dbManager.printLobbyName();

			binding.includeToolbar.ivSetting.setOnClickListener(v -> {
				Intent intent = new Intent(activity, SettingsActivity.class);
				startActivity(intent);
			});

			// Unlike the settings icon, adding a lobby also finishes this screen.
			binding.includeToolbar.ivAddLobby.setOnClickListener(v -> {
				Intent intent = new Intent(activity, KeyRegisterActivity.class);
				startActivity(intent);
				finish();
			});

			binding.rlOpenDoor.setOnClickListener(v -> {
				if (!checkPermission()) {
					Log.i("require permission");
					return;
				}

				// Exactly one lobby is opened directly and remembered in bleName; any other count
				// goes through connectAllLobbies.
				if ((lobbyItems == null) || (lobbyItems.size() != 1))
					connectAllLobbies();
				else {
					String lobbyName = lobbyItems.get(0).name;
					bleName = Constants.CMX_LOB + lobbyName.substring(5, 9) + lobbyName.substring(10, 12);

					connectBle(bleName, Constants.DOING_OPENING);
				}
			});

			binding.lobbyList.setOnItemClickListener((parent, view, position, id) -> {
				if (!checkPermission()) {
					Log.i("require permission");
					return;
				}

				String lobbyName = lobbyItems.get(position).name;
				String dong = lobbyName.substring(5, 9);
				String lobbyNum = lobbyName.substring(10, 12);
				String keyName = dong + lobbyNum;
				Log.i(lobbyName + ", dong=" + dong + ", lobby=" + lobbyNum);

				// onLike returns how many stored keys match the dong-plus-lobby name; with zero
				// the tap does nothing.
				int keycount = dbManager.onLike(keyName);

				if (keycount != 0) {
					// The result indices used here are 0 for the key name, 2 for ho, 3 for
					// password and 4 for eKey.
					String[] results = dbManager.openLobbyInfo(keyName);

					String dongStr = results[0].substring(0, 4);
					String lobbyNumStr = results[0].substring(4, 6);
					String hoNumStr = results[2];
					String password = results[3];
					String eKey = results[4];

					bleName = Constants.CMX_LOB + dongStr + lobbyNumStr;

					Log.i("keyName=" + keyName);
					keyIntent = new Intent(MainActivity.this, KeyManagementActivity.class);
					keyIntent.putExtra("className", "MainActivity");
					keyIntent.putExtra("dong", dongStr);
					keyIntent.putExtra("lobbyNum", lobbyNumStr);
					keyIntent.putExtra("ho", hoNumStr);
					keyIntent.putExtra("password", password);
					keyIntent.putExtra("ekey", eKey);

					// setPacketInfo must follow connectBle, because connectBle replaces bleManager
					// with a new instance.
					connectBle(bleName, Constants.SHOWING_KEY_COUNT);

					bleManager.setPacketInfo(dongStr, hoNumStr, lobbyNumStr, password, eKey);
				}

			});

		}

		//Activity 종료
		IntentFilter filter = new IntentFilter(
				Constants.ACTION_FINISH_MAIN_ACT);
		// Registered on both database branches so another screen can close this one by local
		// broadcast; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(activity).registerReceiver(finishReceiver, filter);

		checkPermission();
	}

	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i("action=" + action);

			if (action.equals(Constants.ACTION_FINISH_MAIN_ACT))
				finish();
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		Log.v();

		if (finishReceiver != null)
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(finishReceiver);
	}

	protected void onPause() {
		super.onPause();
		Log.v();
	}

	protected void onResume() {
		super.onResume();
		Log.v();

		// The label reflects the auto-open preference. When auto open is on but background
		// location is not granted, the permission is requested and checkBle is skipped for this
		// resume.
		if (isAutoOpenEnabled()) {
			binding.setupState.setText(R.string.setup_ok);
			binding.setupState.setTextColor(getResources().getColor(R.color.motion_setted));

			if (!checkBgPermission()) {
				PermissionManager.getInstance().requestBgLocationPermission(activity);
				return;
			}
		} else {
			binding.setupState.setText(R.string.setup);
			binding.setupState.setTextColor(getResources().getColor(R.color.motion_normal));
		}

		checkBle();
	}

	public void packetTxRxTimeCheck(boolean isShow, String message) {
		Log.d("isShow=" + isShow + ", message=" + message);

		// The timeout task touches views, so it is posted to the UI thread.
		runOnUiThread(new PacketTimeoutTask(this, isShow, message));
	}

	public void scanTimeCheck(boolean isShow, String message) {
		Log.d("isShow=" + isShow + ", message=" + message);

		// Unlike PacketTimeoutTask, the hide path restores the controls at once and shows a toast
		// for any message, but only while the window is shown.
		runOnUiThread(() -> {
			if (isShow) {
				setControlsEnabled(false);

				binding.eventStatus.setText(message);
				Log.d("Scan Alert 동작 중");
			} else {
				setControlsEnabled(true);

				binding.eventStatus.setText("");

				Log.d("isShown=" + getWindow().getDecorView().getRootView().isShown());
				if (getWindow().getDecorView().getRootView().isShown()) {
					// The mode passed to connectBle picks the toast: opening mode reports a failed
					// open, and key-count mode reports the lobby as not found.
					if (bleManager.getConstantState() == Constants.DOING_OPENING) {
						//Open State
						showToast(getString(R.string.open_door_fail));
					} else {
						//Count State
						showToast(getString(R.string.lobby_not_found));
					}
				}
			}
		});
	}

	public void successRegister(int constantState, String message, byte ack) {
		Log.d("constantState=" + constantState + ", message=" + message + ", ack=" + ack);
		showToast(message);

		// Every message is shown as a toast, but only ack values 0x01 and 0x06 also open the
		// re-registration dialog.
		if ((ack == 0x01) || (ack == 0x06))
			runOnUiThread(new ReRegisterDialogTask(this));
	}

	/**
	 * Binds each LobbyItem's name and icon into a row of the given layout, reading the list it was
	 * handed by reference.
	 */
	class LobbyAdapter extends BaseAdapter {
		int layoutResId;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<LobbyItem> items;

		public LobbyAdapter(Context context, int resource, ArrayList<LobbyItem> items) {
			super();
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutResId = resource;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only their text and icon are rewritten.
			if (convertView == null)
				convertView = inflater.inflate(layoutResId, parent, false);

			TextView tv = convertView.findViewById(R.id.lobbyName);
			ImageView img = convertView.findViewById(R.id.icon);
			tv.setText(items.get(position).name);
			img.setImageResource(items.get(position).iconRes);

			return convertView;
		}
	}

	/**
	 * Its private fields are read directly by the enclosing activity and the adapter, which Java
	 * allows for nested classes.
	 */
	class LobbyItem {
		private int iconRes;
		private String name;

		LobbyItem(String mName, int mIconRes) {
			name = mName;
			iconRes = mIconRes;
		}
	}

}
