/*
 * Runs one lobby-gate operation over BLE, chosen by constantState. It scans for the device named
 * bleName, connects, enables notifications, sends a request packet and turns the gate's reply code
 * into listener messages. start registers this object as the scanner's observer, so each scanned
 * device reaches update and then connectByState, which connects through BleGattCallback. BleLib
 * builds requests and parses replies, and DataTransmitter and DataReceiver implement IPacketMaker
 * for the notifier set on it. The gatt handle, counters and 64-byte buffers are shared with
 * BleGattCallback, which reads and changes them from its callbacks. Reply handling ends in
 * disconnectGattServer, which closes and clears gatt.
 */
package com.landario.blemanager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landario.common.Log;
import com.landario.lobby.BleInfo;
import com.landario.lobby.BleLib;
import com.landario.lobby.Constants;
import com.landario.lobby.DBAccessManager;
import com.landario.lobby.IPacketMaker;
import com.landario.lobby.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public class BleManager extends Observable implements Observer, BleManagerContract, IPacketMaker {
	final Context context;
	/**
	 * The exact device name to act on. connectByState ignores devices whose name differs, and
	 * initialize passes it to BleScanner.
	 */
	private String bleName;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothManager bluetoothManager;
	private BleScanner scanner;
	/**
	 * The last scanned device handled by update. reconnectDevice also uses it as its target after
	 * status 133.
	 */
	BluetoothDevice device;
	/**
	 * The current connection, shared with BleGattCallback. It is set by the posted connectGatt,
	 * the connected callback and reconnectDevice, and is cleared only in disconnectGattServer's
	 * delayed close. Most methods treat null as "no session".
	 */
	BluetoothGatt gatt;
	/**
	 * Found by setupNotifications. writeNextPacket needs it set before the first chunk goes out.
	 */
	private BluetoothGattCharacteristic writeCharacteristic;
	/**
	 * The client configuration descriptor that was written most recently. It is reused first for
	 * the notify characteristic and then for the read characteristic.
	 */
	BluetoothGattDescriptor notifyDescriptor;
	private DBAccessManager dbAccessManager;
	/**
	 * The current operation code (register, open, delete one, delete all, key count). It selects
	 * the connect message, the request subcommand and how a success reply is read.
	 */
	int constantState;
	BleLib bleLib;
	BleManagerContract.ManagerCallback managerCallback;
	IBleManager bleListener;

	/**
	 * readCount is the number of reads still to request after a notify frame. writeCount is the
	 * number of chunks still to send, counting 4 down to 0. sendOffset is the next sendBuffer
	 * index to send.
	 */
	int readCount = 0;
	int writeCount = 0;
	private int sendOffset = 0;

	/**
	 * packetInfo and sendBuffer are filled by bleLib.setMakePacketInfo, and sendBuffer's 64 bytes
	 * go out in four chunks. receiveBuffer collects the 64-byte reply from four frames.
	 */
	private byte[] packetInfo = new byte[32];
	byte[] receiveBuffer = new byte[64];
	private byte[] sendBuffer = new byte[64];
	/**
	 * The key sent with each request. initialize zeroes it, and a 0x99 reply replaces it with four
	 * reply bytes.
	 */
	byte[] key = new byte[4];

	private final BluetoothGattCallback gattCallback = new BleGattCallback(this);

	/**
	 * Passing true only tells the listener that the operation has started. Passing false ends the
	 * session through disconnectGattServer(0), and msg is then only logged.
	 */
	final void setProgressState(boolean flag, String msg) {
		Log.d("flag=" + flag + ", msg=" + msg);
		if (flag) {
			if (bleListener != null)
				bleListener.packetTxRxTimeCheck(true, msg + context.getResources().getString(R.string.dialog_start));
		} else {
			disconnectGattServer(0);
		}
	}

	/**
	 * Acts only on a device whose name equals bleName and is at least 12 characters long. Each
	 * known operation reports its start and posts connectGatt to the main looper. Any other state
	 * connects nothing.
	 */
	private void connectByState(BluetoothDevice device, int state) {
		String name = device.getName();
		if (name == null || name.length() < 12) {
			Log.w("unexpected device name=" + name);
			return;
		}
		// Characters 6..11 form the gate ID, shown split 4-2. For example, the name ABCDEF123456
		// gives gate 123456, shown as 1234-56.
		String gateID = name.substring(6, 12);
		String shownGateID = gateID.substring(0, 4) + "-" + gateID.substring(4, 6);
		if (TextUtils.equals(name, bleName)) {
			if (state == Constants.DOING_REGISTER) {
				Log.i("bleName=" + name + ", DOING_REGISTER");
				setProgressState(true, "Gate " + shownGateID + " eKey " + context.getResources().getString(R.string.register));
				new Handler(Looper.getMainLooper()).post(() -> gatt = device.connectGatt(context, false, gattCallback));
			} else if (state == Constants.DOING_OPENING) {
				// Opening goes ahead only if onLike returns nonzero for this gate. In that case
				// the stored lobby info is loaded into the packet before connecting; otherwise
				// nothing is shown or connected.
				if (dbAccessManager.onLike(gateID) != 0) {
					Log.i("bleName=" + name + ", DOING_OPENING");
					String[] lobbyInfo = dbAccessManager.openLobbyInfo(gateID);
					// Field 0 must hold at least 6 characters: the first 4 are the dong and the
					// next 2 the lobby number. Fields 2, 3 and 4 go in as ho, passcode and eKey.
					String dong = lobbyInfo[0].substring(0, 4);
					String lobbyNumber = lobbyInfo[0].substring(4, 6);
					setPacketInfo(dong, lobbyInfo[2], lobbyNumber, lobbyInfo[3], lobbyInfo[4]);
					setProgressState(true, "Gate " + shownGateID + " " + context.getResources().getString(R.string.open_door));
					new Handler(Looper.getMainLooper()).post(() -> gatt = device.connectGatt(context, false, gattCallback));
				}
			} else if (state == Constants.DOING_MYKEY_DELETE) {
				Log.i("bleName=" + name + ", DOING_MYKEY_DELETE");
				setProgressState(true, "Gate " + shownGateID + " " + context.getResources().getString(R.string.my_key_delete));
				new Handler(Looper.getMainLooper()).post(() -> gatt = device.connectGatt(context, false, gattCallback));
			} else if (state == Constants.DOING_ALLKEY_DELETE) {
				Log.i("bleName=" + name + ", DOING_ALLKEY_DELETE");
				setProgressState(true, "Gate " + shownGateID + " " + context.getResources().getString(R.string.all_key_delete));
				new Handler(Looper.getMainLooper()).post(() -> gatt = device.connectGatt(context, false, gattCallback));
			} else if (state == Constants.SHOWING_KEY_COUNT) {
				Log.i("bleName=" + name + ", SHOWING_KEY_COUNT");
				setProgressState(true, "Gate " + shownGateID + " " + context.getResources().getString(R.string.key_number_progress));
				new Handler(Looper.getMainLooper()).post(() -> gatt = device.connectGatt(context, false, gattCallback));
			}
			// The connect runs later on the main looper, so gatt may still hold the previous
			// handle at this point.
			if (gatt != null)
				Log.w("bluetoothGatt connectGatt =" + gatt);
		}
	}
	/**
	 * initialize hands the scanner a null name here. setBleName later changes only the name
	 * matched in connectByState, and constantState stays 0 until setConstantState is called.
	 */
	public BleManager(Context context, IBleManager bleListener) {
		Log.v();
		this.context = context;
		this.dbAccessManager = new DBAccessManager(context);
		this.bleListener = bleListener;
		initialize();
	}

	public BleManager(Context context, IBleManager bleListener, String bleName, int constantState) {
		Log.d("BleManager=" + this);
		this.context = context;
		this.dbAccessManager = new DBAccessManager(context);
		this.bleName = bleName;
		this.bleListener = bleListener;
		this.constantState = constantState;
		initialize();
	}

	/**
	 * Called from onServicesDiscovered after the service and all three characteristics have been
	 * found. The loop stores the write characteristic and only logs whether all three exist.
	 * Notification is then turned on for the notify characteristic, and its descriptor is written
	 * 100 ms later, which leads to onDescriptorWrite.
	 */
	@SuppressLint("MissingPermission") final void setupNotifications() {
		int characteristicCheck = 0;
		int writeCheck = 0;
		int readCheck = 0;
		int notifyCheck = 0;
		Log.d();
		for (BluetoothGattService gattService : gatt.getServices()) {
			// service UUID
			if (Constants.SERVICE_UUID.equals(gattService.getUuid().toString())) {
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					// A null entry ends setup here, before writeCharacteristic or any notification
					// is set.
					if (gattCharacteristic == null) return;

					String uuid = gattCharacteristic.getUuid().toString();

					if (Constants.CHARACTERISTIC_WRITE_UUID.equals(uuid)) { // write
						writeCharacteristic = gattCharacteristic;
						writeCheck = 1;
					} else if (Constants.CHARACTERISTIC_READ_UUID.equals(uuid)) { // read
						readCheck = 1;
					} else if (Constants.CHARACTERISTIC_NOTIFY_UUID.equals(uuid)) { // notify
						notifyCheck = 1;
					}
				}
				characteristicCheck = 1;
				break;
			}
		}

		if (characteristicCheck == 1 && writeCheck == 1 && readCheck == 1 && notifyCheck == 1) {
			Log.i("characteristic All True ");
		}

		if (gatt != null) {
			BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(Constants.SERVICE_UUID)).getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_NOTIFY_UUID));
			gatt.setCharacteristicNotification(characteristic, true);
			notifyDescriptor = characteristic.getDescriptor(UUID.fromString(Constants.CLIENT_CHARACTERISTIC_CONFIG));
			notifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (gatt != null) {
					gatt.writeDescriptor(notifyDescriptor);
				} else {
					Log.e("bluetoothGatt is null");
				}
			}, 100L);
		}
	}

	/**
	 * Returns the bit at position in value as 0 or 1. For 0x45, getBit(0x45, 2) is 1 and
	 * getBit(0x45, 1) is 0.
	 */
	private int getBit(int value, int position) {
		return (value & (1 << position)) >> position;
	}

	/**
	 * If the Bluetooth service is unavailable, the adapter stays null. Then isEnable returns
	 * false, and disconnect and reconnectDevice do nothing.
	 */
	private void initialize() {
		scanner = new BleScanner(context, bleName);
		Log.d("bleScanner=" + scanner.toString());
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager != null)
				bluetoothAdapter = bluetoothManager.getAdapter();
		}
		bleLib = new BleLib();
		bleLib.setNotifier(this);
		key[0] = 0x00;
		key[1] = 0x00;
		key[2] = 0x00;
		key[3] = 0x00;
	}

	/**
	 * Requests one read per call while readCount is positive, decrementing first. With readCount
	 * 3, three calls each read and the fourth does nothing. onCharacteristicRead calls this again
	 * after each read, so the count runs itself down to 0. gatt must be set.
	 */
	final void readNextValue() {
		Log.d("readCount=" + readCount);
		if (readCount > 0) {
			readCount--;
			gatt.readCharacteristic(gatt
					.getService(UUID.fromString(Constants.SERVICE_UUID))
					.getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_READ_UUID)));
		}
	}

	/**
	 * Closes the current handle, so both gatt and device must be non-null. It then reconnects with
	 * autoConnect true and returns whether connectGatt gave back a handle.
	 */
	@SuppressLint("MissingPermission") final boolean reconnectDevice(BluetoothDevice device) {
		if (bluetoothAdapter != null && !TextUtils.isEmpty(device.getAddress())) {
			gatt.close();
			gatt = device.connectGatt(context, true, gattCallback);
			return gatt != null;
		}
		return false;
	}

	// Sends the next chunk of sendBuffer; the last chunk ends with 0xED
	@SuppressLint("MissingPermission") final void writeNextPacket() {
		Log.d("writeCount=" + writeCount);
		if (writeCount > 0) {
			// Chunk layout: byte 0 is the sequence 1..4 (5 - writeCount), byte 1 is the value 54,
			// byte 2 is the payload length, and bytes 3..19 hold up to 17 sendBuffer bytes.
			byte[] data = new byte[20];
			int length = 0;
			data[0] = (byte)(5 - writeCount);
			data[1] = (byte)54;
			// Trace: chunks 1 to 3 carry 17 bytes each (0..16, 17..33, 34..50). Chunk 4 carries
			// bytes 51..63, which is 13 bytes; it stops when sendOffset reaches 64 and puts 0xED
			// at data[16].
			for (int i = 3; i < 20; i++) {
				data[i] = sendBuffer[sendOffset];
				length++;
				if (++sendOffset >= 64) {
					data[i + 1] = (byte)0xed;
					break;
				}
			}
			data[2] = (byte) length;

			writeCount--;
			if (gatt != null) {
				// The chunk is written without response 100 ms later on the main looper. The write
				// callback then calls this method again for the next chunk.
				writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
				writeCharacteristic.setValue(data);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@SuppressLint("MissingPermission") @Override
					public void run() {
						if (gatt != null) {
							gatt.writeCharacteristic(writeCharacteristic);
						}
					}
				}, 100L);
			}
		}
	}

	/**
	 * The reply code is at byte 48 of the 64-byte reply, and for 0x99 the key is in bytes 49..52.
	 * A 0x99 reply passes that key to bleLib.makePacketDataInputFKey and keeps the session open.
	 * Code 0 reports success. Every other code is reported with its message and ends the session.
	 * A nonzero errNo is only logged.
	 */
	@SuppressLint("MissingPermission") @Override
	public void DataReceiver(byte[] buffer, int errNo) {
		Log.d("error=" + errNo);
		byte ack = buffer[48]; // get Response Code
		if (errNo == 0) {
			Log.d("ack=" + ack);
			// ack is a signed byte, so it is compared with (byte) 0x99, which is -103.
			if (ack == (byte) 0x99) {
				key[0] = buffer[49];
				key[1] = buffer[49 + 1];
				key[2] = buffer[49 + 2];
				key[3] = buffer[49 + 3];
				bleLib.makePacketDataInputFKey(key);
			} else if (ack == 0) {
				Log.i("성공 " + constantState);
				String message = context.getResources().getString(R.string.ack00);
				if (constantState == Constants.DOING_OPENING)
					message = context.getResources().getString(R.string.open_door_success);
				if (bleListener != null) bleListener.successRegister(constantState, message, (byte) 0);
				// For the manager, the byte, read unsigned, is the count. Otherwise the
				// count is the number of set bits among bits 0..6, so 0x45 gives 3.
				if (constantState == Constants.SHOWING_KEY_COUNT) {
					int keyCount = 0;
					if (Constants.USER == Constants.User.MANAGER) {
						keyCount = buffer[49] & 0xFF;
					} else {
						for (int i = 6; i >= 0; i--) {
							if (getBit(buffer[49], i) == 1)
								keyCount++;
						}
					}
					if (bleListener != null) bleListener.onCountEKey(keyCount);
				}
				setProgressState(false, message);
			} else if (ack == 1) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.ack01), (byte) 1);
				Log.i("동, 호가 등록되어있지 않음.");
				setProgressState(false, context.getResources().getString(R.string.response_1));
			} else if (ack == 2) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_2), (byte) 2);
				Log.i("Ekey가 이미 저장되어 있음");
				setProgressState(false, context.getResources().getString(R.string.response_2));
			} else if (ack == 3) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_3), (byte) 3);
				Log.i("등록할 수 있는 키 최대 개수 초과. 등록하려면 로비에 저장된 세대 키를 삭제한 후 시도하세요.");
				setProgressState(false, context.getResources().getString(R.string.response_3));
			} else if (ack == 4) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_4), (byte) 4);
				Log.i("동/호 등록메모리 부족 (64Kbyte)");
				setProgressState(false, context.getResources().getString(R.string.response_4));
			} else if (ack == 5) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_5), (byte) 5);
				setProgressState(false, context.getResources().getString(R.string.response_5));
				Log.i("사용할 수 없는 비밀번호 1234,4321,0000");
			} else if (ack == 6) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_6), (byte) 6);
				Log.i("로비에 키가 등록되어있지 않음. 키 등록 후 시도하세요.");
				setProgressState(false, context.getResources().getString(R.string.response_6));
			} else if (ack == 7) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_7), (byte) 7);
				setProgressState(false, context.getResources().getString(R.string.response_7));
				Log.i("사용할 수 없는 키");
			} else if (ack == 8) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_8), (byte) 8);
				setProgressState(false, context.getResources().getString(R.string.response_8));
				Log.i("로비폰의 IAP Access Error");
			} else if (ack == 9) {
				// Codes 9 to 14 and 16 all show response_no_match; only the logged text differs.
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 9);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("세대 비밀번호 요구의 ACK가 없음");
			} else if (ack == 16) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 16);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("정의 되지 않은 SUB 커멘드");
			} else if (ack == 10) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 10);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("세대 비밀번호 요구 중 다른 커멘드가 접수됨");
			} else if (ack == 11) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 11);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("비밀번호 불일치");
			} else if (ack == 12) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 12);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("카드 전체 삭제 중 BLU 64Kbyte 전체 삭제가 접수됨");
			} else if (ack == 13) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 13);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("경비 EKey 등록메모리 부족(128개)");
			} else if (ack == 14) {
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 14);
				setProgressState(false, context.getResources().getString(R.string.response_no_match));
				Log.i("관리 비밀번호가 일치하지 않음");
			} else {
				// Any other code, such as 0x20, is reported to the listener as 15, while the
				// progress message uses response_16.
				if (bleListener != null)
					bleListener.successRegister(constantState, context.getResources().getString(R.string.response_no_match), (byte) 15);
				setProgressState(false, context.getResources().getString(R.string.response_16));
				Log.i("응답 코드 %d" + ack);
			}
		} else {
			Log.i("error is not 0. return.");
		}
	}

	@SuppressLint("MissingPermission") @Override
	public void DataTransmitter(byte[] buffer, byte[] lineBuffer, int errNo) {
		Log.d("error=" + errNo);
		if (buffer != null) {
			if (errNo == 0) {
				writeCount = 4;
				sendOffset = 0;
				writeNextPacket();
			}
		}
	}

	/**
	 * Only disconnects; gatt stays set until disconnectGattServer clears it. gatt must be non-null
	 * when an adapter exists.
	 */
	public void disconnect() {
		if (bluetoothAdapter == null) {
			Log.e("bluetoothAdapter null");
			return;
		}
		gatt.disconnect();
		Log.w("bluetoothGatt=" + gatt);
	}

	// disconnectGattServer - Close the Gatt connection
	@SuppressLint("MissingPermission") public void disconnectGattServer(int status) {
		Log.i("Closing Gatt connection : " + status);
		if (gatt != null) {
			Log.d("bluetoothGatt disconnect=" + gatt);
			gatt.disconnect();
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (gatt != null) {
					gatt.close();
					gatt = null;
				}
				if (managerCallback != null)
					managerCallback.onDisconnected(status);
			}, 100L);
		}
		if (bleListener != null)
			bleListener.packetTxRxTimeCheck(false, context.getResources().getString(R.string.dialog_end));
	}

	public String getBleName() {
			return bleName;
		}

	public int getConstantState() {
		Log.d("constantState=" + constantState);
		return constantState;
	}

	@NonNull public String getManagerLog() {
		return "bleName=" + bleName + ", BleManager=" + BleManager.this;
	}

	public boolean isEnable() {
		if (bluetoothAdapter == null) {
			Log.i("bluetoothAdapter is null");
			return false;
		}
		Log.i("bluetoothAdapter=" + bluetoothAdapter.isEnabled());
		return bluetoothAdapter.isEnabled();
	}

	public boolean isGattAvailable() {
		if (gatt != null)
			Log.d("bluetoothGatt is available");
		else
			Log.w("bluetoothGatt is not available");
		return gatt != null;
	}

	public void removeManagerCallback() {
		if (managerCallback != null) {
			managerCallback = null;
		}
	}

	public void setBleName(String bleName) {
		this.bleName = bleName;
	}

	public void setConstantState(int constantState) {
		Log.d("constantState=" + constantState);
		this.constantState = constantState;
	}

	public void setManagerCallback(BleManagerContract.ManagerCallback managerCallback) {
		if (this.managerCallback != null) {
			this.managerCallback = null;
		}
		this.managerCallback = managerCallback;
	}

	/**
	 * Fills packetInfo and sendBuffer through bleLib. Inside this class only connectByState calls
	 * it, for opening. writeNextPacket sends sendBuffer as this call left it.
	 */
	public void setPacketInfo(String dong, String ho, String lobbyNumber, String passCode, String eKey) {
		bleLib.setMakePacketInfo(packetInfo, sendBuffer, dong, ho, lobbyNumber, passCode, eKey);
	}

	/**
	 * Registers as an observer before scanning, so each device found reaches update. On failure,
	 * managerCallback is told, and both listener indicators are closed with register_fail and
	 * time_up.
	 */
	public void start() {
		scanner.addObserver(this);
		if (bleListener != null)
			bleListener.scanTimeCheck(true, context.getResources().getString(R.string.scan_progress));
		scanner.startScan(new BleScanner.ScanResultCallback() {
			@Override public void onFail(int errorCode) {
				if (managerCallback != null)
					managerCallback.onScanFailed();
				if (bleListener != null)
					bleListener.scanTimeCheck(false, context.getResources().getString(R.string.register_fail));
				if (bleListener != null)
					bleListener.packetTxRxTimeCheck(false, context.getResources().getString(R.string.time_up));
			}

			@Override public void onSuccess() {
			}
		});
	}

	/**
	 * Undoes start: stops observing first, then stops the scan.
	 */
	public void stop() {
		scanner.deleteObserver(this);
		scanner.stopScan();
	}

	@SuppressLint("MissingPermission") @Override
	public void update(Observable observable, Object o) {
		BluetoothDevice device = (BluetoothDevice) o;
		if (this.device != null && TextUtils.equals(this.device.getName(), device.getName())) {
			Log.w("duplicated. ignore");
			return;
		}
		this.device = device;
		Log.d("bleName=" + device.getName());
		connectByState(this.device, constantState);
	}

	/**
	 * Same as the string overload, but the fields come from a BleInfo.
	 */
	public void setPacketInfo(BleInfo bleInfo) {
		bleLib.setMakePacketInfo(packetInfo, sendBuffer, bleInfo);
	}
}
