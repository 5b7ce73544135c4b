/*
 * Runs the GATT session for BleManager. Each callback reads or changes the manager's
 * package-private state (gatt, readCount, receiveBuffer, writeCount) and then calls back into it
 * for the next step. After a connection, services are discovered and notifications are enabled on
 * the notify characteristic. When that descriptor write completes, notifications are enabled on
 * the read characteristic, and that second completion builds the request packet for the current
 * operation. Outgoing chunks chain through onCharacteristicWrite and read requests through
 * onCharacteristicRead. Frames from the read characteristic are assembled in receiveBuffer and
 * handed to bleLib.
 */
package com.landario.blemanager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.landario.common.Log;
import com.landario.lobby.Constants;
import com.landario.lobby.R;

import java.util.UUID;

@SuppressWarnings("deprecation")
class BleGattCallback extends BluetoothGattCallback {
	/**
	 * Every callback works through this manager. Its gatt field also marks a live session, so most
	 * callbacks stop when it is null.
	 */
	final BleManager bleManager;	
	BleGattCallback(final BleManager bleManager) {
		this.bleManager = bleManager;
	}

	@SuppressLint("MissingPermission") @Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		String strUuid = characteristic.getUuid().toString();
		
		if (bleManager.gatt == null) {
			Log.i("bluetoothGatt is null. return.");
			return;
		}

		byte[] response = characteristic.getValue();
		// A notify frame states how many reads of the read characteristic follow. readNextValue
		// issues the first read, and onCharacteristicRead chains the rest.
		if (Constants.CHARACTERISTIC_NOTIFY_UUID.equals(strUuid)) { // notify
			if (response == null || response.length < 5) {
				Log.w("notify value too short");
				return;
			}
			// Byte 4 is the number of ff02 reads. It is read signed, so bytes above 0x7F give a
			// negative count and no reads.
			bleManager.readCount = response[4];
			bleManager.readNextValue();
		} else if (Constants.CHARACTERISTIC_READ_UUID.equals(strUuid)) { // read
			// Each read-characteristic frame has a sequence byte (1 to 4) and a payload length,
			// and its payload lands at a fixed offset. Frames 1 to 3 carry 18 bytes each, placed
			// at 0, 18 and 36, and frame 4 carries 10 bytes at 54, so four frames fill all 64
			// bytes. For example, a frame starting 02 12 (hex) goes to bytes 18..35.
			int length = response == null ? 0 : response.length;
			if (length >= 20 && response[0] == 1 && response[1] == 18)
				System.arraycopy(response, 2, bleManager.receiveBuffer, 0, 18);
			else if (length >= 20 && response[0] == 2 && response[1] == 18)
				System.arraycopy(response, 2, bleManager.receiveBuffer, 18, 18);
			else if (length >= 20 && response[0] == 3 && response[1] == 18)
				System.arraycopy(response, 2, bleManager.receiveBuffer, 36, 18);
			else if (length >= 12 && response[0] == 4 && response[1] == 10)
				System.arraycopy(response, 2, bleManager.receiveBuffer, 54, 10);
			else {
				// Any other shape closes the connection without passing the buffer on. That
				// includes a wrong sequence or length byte, or a frame shorter than its stated
				// payload.
				gatt.close();
				return;
			}
			// bleLib gets the whole 64-byte buffer after each accepted frame, not only after frame
			// 4.
			bleManager.bleLib.DataReceiver(bleManager.receiveBuffer);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Log.d();
		if(bleManager.gatt == null) {
			Log.i("bluetoothGatt is null. return.");
			return;
		}
		// Chains the next read. readNextValue decrements readCount and does nothing once it
		// reaches 0.
		bleManager.readNextValue();
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
		Log.d();
		if(bleManager.gatt == null) {
			Log.i("bluetoothGatt is null. return.");
			return;
		}
		// Each finished write sends the next chunk of sendBuffer. writeNextPacket does nothing
		// once writeCount is 0, which ends the chain.
		bleManager.writeNextPacket();
		if(bleManager.writeCount == 8)
			bleManager.setProgressState(false, "");
	}

	@SuppressLint("MissingPermission") @Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		Log.d("gatt=" + gatt.getDevice().getName() + ", status=" + status + ", newState=" + newState);
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Log.d("Connected to device : " + gatt.getDevice().getAddress());
			// Stores the connected handle so that later callbacks, which all check
			// bleManager.gatt, go ahead.
			bleManager.gatt = gatt;
			gatt.discoverServices();
			if (bleManager.managerCallback != null)
				bleManager.managerCallback.onConnected();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// A clean disconnect and status 8 both close the session without a time_up message.
			// Status 133 retries through reconnectDevice with the last scanned device. Any other
			// status reports time_up to the listener before closing.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.d("Disconnected from device");
				bleManager.disconnectGattServer(BluetoothGatt.GATT_SUCCESS);
			} else {
				Log.w("STATE_DISCONNECTED status=" + status);
				if (status == 8)
					bleManager.disconnectGattServer(status);
				else if (status == 133)
					bleManager.reconnectDevice(bleManager.device);
				else {
					if (bleManager.bleListener != null)
						bleManager.bleListener.packetTxRxTimeCheck(false, bleManager.context.getResources().getString(R.string.time_up));
					bleManager.disconnectGattServer(status);
				}
			}
		}
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,int status) {
		Log.d("gatt=" + gatt.getDevice().getName() + ", status=" + status);
	}

	@SuppressLint("MissingPermission") @Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		// Holds the subcommand for the current operation. It stays 0 when constantState matches
		// none of the five cases, and then no packet is built.
		int state = 0;
		Log.d("gatt=" + gatt.getDevice().getName() + ", onDescriptorWrite=" + descriptor.getCharacteristic().getUuid().toString() + ", status=" + status);
		if (bleManager.gatt == null) {
			Log.i("bluetoothGatt is null. return.");
			return;
		}
		bleManager.gatt = gatt;
		// First completion: the notify characteristic's descriptor has been written. The same step
		// is now repeated for the read characteristic, again 100 ms later on the main looper.
		if (Constants.CHARACTERISTIC_NOTIFY_UUID.equals(descriptor.getCharacteristic().getUuid().toString())) { // for Notifying
			BluetoothGattCharacteristic readCharacteristic = bleManager.gatt.getService(UUID.fromString(Constants.SERVICE_UUID)).getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_READ_UUID));
			bleManager.gatt.setCharacteristicNotification(readCharacteristic, true);
			bleManager.notifyDescriptor = readCharacteristic.getDescriptor(UUID.fromString(Constants.CLIENT_CHARACTERISTIC_CONFIG));
			bleManager.notifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (bleManager.gatt != null) {
					bleManager.gatt.writeDescriptor(bleManager.notifyDescriptor);
				} else {
					Log.e("bluetoothGatt is null");
				}
			}, 100L);
		} else if (Constants.CHARACTERISTIC_READ_UUID.equals(descriptor.getCharacteristic().getUuid().toString())) {
			// maps the requested operation to its packet command
			switch (bleManager.constantState) {
				case Constants.DOING_REGISTER:
					state = Constants.SUBCMD_REGISTER;
					break;
				case Constants.DOING_MYKEY_DELETE:
					state = Constants.SUBCMD_DELETEONE;
					break;
				case Constants.DOING_OPENING:
					state = Constants.SUBCMD_OPEN;
					break;
				case Constants.DOING_ALLKEY_DELETE:
					state = Constants.SUBCMD_DELETEALL;
					break;
				case Constants.SHOWING_KEY_COUNT:
					state = Constants.SUBCMD_EKEYLIST;
					break;
			}
			if (state != 0) {
				// Once the read characteristic is enabled too, the request is built with the
				// current 4-byte key. The key is all zero until a 0x99 reply in DataReceiver
				// supplies one.
				bleManager.bleLib.makePacketData((byte) state, bleManager.key);
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Log.d("gatt=" + gatt.getDevice().getName() + ", status=" + status);
		// The service and all three characteristics must exist before setup. Otherwise the gate
		// can't be served: time_up is reported and the connection closed.
		if (bleManager.gatt == null) {
			// If gatt has already been cleared, the discovery is only logged. Nothing is reported
			// and nothing is closed.
			Log.e("blutoothGatt is null");
		} else {
			if (gatt.getService(UUID.fromString(Constants.SERVICE_UUID)) != null) {
				Log.d("SERVICE_UUID Not null");
				if (gatt.getService(UUID.fromString(Constants.SERVICE_UUID)).getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_NOTIFY_UUID)) != null) {
					Log.d("CHARACTERISTIC_NOTIFY_UUID Not null");
					if (gatt.getService(UUID.fromString(Constants.SERVICE_UUID)).getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_READ_UUID)) != null) {
						Log.d("CHARACTERISTIC_READ_UUID Not null");
						if (gatt.getService(UUID.fromString(Constants.SERVICE_UUID)).getCharacteristic(UUID.fromString(Constants.CHARACTERISTIC_WRITE_UUID)) != null) {
							Log.d("CHARACTERISTIC_WRITE_UUID Not null");
							// setupNotifications dereferences the service and the notify
							// characteristic without null checks, so it runs only after every
							// lookup above has passed.
							bleManager.setupNotifications();
							return;
						}
					}
				}
			}
			if (bleManager.bleListener != null)
				bleManager.bleListener.packetTxRxTimeCheck(false, bleManager.context.getResources().getString(R.string.time_up));
			bleManager.disconnectGattServer(status);
		}
	}
}
