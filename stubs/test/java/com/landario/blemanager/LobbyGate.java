package com.landario.blemanager;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stands in for the lobby gate device ("lobby phone") in Robolectric runs and tests, where there
 * is no gate. It is the other end of the app's protocol, driven through Robolectric's Bluetooth
 * shadows: it advertises as CMXLOB + dong + lobby, serves service ff00 (ff01 write, ff02 read and
 * notify, ff03 notify), takes the four request chunks written to ff01 and answers from the
 * households and eKeys it holds, with an ff03 notification whose byte 4 is the number of ff02
 * reads, then one ff02 notification [seq, length, data] per read.
 */
@SuppressWarnings("deprecation")
public class LobbyGate {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** Openings granted so far. */
    public int openings;

    private final Map<String, Household> households = new HashMap<>();
    private final BluetoothGattService service =
            new BluetoothGattService(uuid("ff00"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic ff02 = characteristic("ff02",
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private final BluetoothGattCharacteristic ff03 = characteristic("ff03",
            BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private final byte[] request = new byte[64];
    private final ArrayDeque<byte[]> chunks = new ArrayDeque<>();
    private final Random random = new Random();
    private BluetoothGattCallback app;
    private int sessionKey;

    private static class Household {
        final String password;
        final String[] slots;

        Household(String password, String[] slots) {
            this.password = password;
            this.slots = slots;
        }
    }

    /**
     * name is the advertised name, for example "CMXLOB010102" for dong 0101, lobby 02.
     */
    public LobbyGate(String name) {
        String id = name.substring(6);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:C0:DE:" + id.substring(0, 2)
                + ":" + id.substring(2, 4) + ":" + id.substring(4, 6));
        shadowOf(device).setName(name);
        service.addCharacteristic(characteristic("ff01", BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        service.addCharacteristic(ff02);
        service.addCharacteristic(ff03);
        ff02.setValue(new byte[20]);
        shadowOf(device).setGattConnectionInterceptor(this::connect);
    }

    /**
     * Adds a household. Ho 9999 is the manager, with 128 key slots; a resident has 7. The given
     * eKeys fill the slots in order, and a null leaves a slot free.
     */
    public LobbyGate knows(String dong, String ho, String password, String... eKeys) {
        String[] slots = new String[ho.equals("9999") ? 128 : 7];
        System.arraycopy(eKeys, 0, slots, 0, eKeys.length);
        households.put(dong + ho, new Household(password, slots));
        return this;
    }

    public boolean holds(String dong, String ho, String eKey) {
        return Arrays.asList(households.get(dong + ho).slots).contains(eKey);
    }

    /**
     * Shows the gate to every LE scan now running.
     */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, new byte[62]);
        }
    }

    /**
     * Runs inside connectGatt. Each connection starts with notifications off and no session key.
     */
    private void connect(BluetoothGatt gatt) {
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        app = callback;
        shadowOf(gatt).setGattCallback(new Link());
        shadowOf(gatt).addDiscoverableService(service);
        ff02.getDescriptor(CCCD).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        ff03.getDescriptor(CCCD).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        sessionKey = 0;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /**
     * Sits between the gatt and the app's callback, so the gate sees each write and read that the
     * gatt completes.
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            take(gatt, characteristic.getValue());
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic == ff02 && !chunks.isEmpty()) {
                send(gatt, ff02, chunks.poll());
            }
            app.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    /**
     * A chunk is [seq 1..4, 54, length, payload], its payload going at (seq - 1) * 17; the fourth
     * ends with 0xED after its payload and completes the 64-byte request line.
     */
    private void take(BluetoothGatt gatt, byte[] chunk) {
        int seq = chunk[0];
        int length = chunk[2];
        System.arraycopy(chunk, 3, request, (seq - 1) * 17, length);
        if (seq == 4 && chunk[3 + length] == (byte) 0xED) {
            new Handler(Looper.getMainLooper()).post(() -> answer(gatt));
        }
    }

    /**
     * A line whose CRC fails, or whose key is neither 0 nor the one given, gets no answer. Key 0
     * gets 0x99 with a fresh key at 49..52; the request is then served under that key.
     */
    private void answer(BluetoothGatt gatt) {
        // Bytes the answer leaves unused are random, as in a sealed frame, so no chunk of one
        // answer repeats a chunk of another.
        byte[] line = new byte[64];
        random.nextBytes(line);
        int key = getInt(request, 32);
        if (crc(request) != getInt(request, 60) || (key != 0 && key != sessionKey)) {
            return;
        }
        if (key == 0) {
            do {
                sessionKey = random.nextInt();
            } while (sessionKey == 0);
            line[48] = (byte) 0x99;
            putInt(line, 49, sessionKey);
        } else {
            line[48] = serve(line);
        }
        putInt(line, 60, crc(line));

        chunks.clear();
        for (int seq = 1; seq <= 4; seq++) {
            int length = seq < 4 ? 18 : 10;
            byte[] chunk = new byte[2 + length];
            chunk[0] = (byte) seq;
            chunk[1] = (byte) length;
            System.arraycopy(line, (seq - 1) * 18, chunk, 2, length);
            chunks.add(chunk);
        }
        send(gatt, ff03, new byte[] {0, 0, 0, 0, (byte) chunks.size()});
    }

    /**
     * Serves the packet at request[0..31]: BCD dong at 1-2, command at 9, password at 10-11, ho
     * at 18-19, eKey at 20-23. Returns the response code; a count goes to line[49].
     */
    private byte serve(byte[] line) {
        String dong = digits(1, 2);
        String ho = digits(18, 2);
        String eKey = digits(20, 4);
        Household household = households.get(dong + ho);
        boolean manager = ho.equals("9999");
        int slot = household == null ? -1 : Arrays.asList(household.slots).indexOf(eKey);
        byte command = request[9];

        if (command == 0x01) {
            if (slot < 0) {
                return 0x06;
            }
            openings++;
            return 0x00;
        }
        if (household == null) {
            return 0x01;
        }
        String password = digits(10, 2);
        if (command == 0x05 && Arrays.asList("1234", "4321", "0000").contains(password)) {
            return 0x05;
        }
        if ((command == 0x05 || command == 0x07 || command == 0x09) && !password.equals(household.password)) {
            return manager ? (byte) 0x0E : 0x0B;
        }
        switch (command) {
            case 0x03:
                int used = 0;
                for (int i = 0; i < household.slots.length; i++) {
                    if (household.slots[i] != null) {
                        used += manager ? 1 : 1 << i;
                    }
                }
                line[49] = (byte) used;
                return 0x00;
            case 0x05:
                int free = Arrays.asList(household.slots).indexOf(null);
                if (slot >= 0) {
                    return 0x02;
                }
                if (free < 0) {
                    return 0x03;
                }
                household.slots[free] = eKey;
                return 0x00;
            case 0x07:
                if (slot < 0) {
                    return 0x06;
                }
                household.slots[slot] = null;
                return 0x00;
            case 0x09:
                Arrays.fill(household.slots, null);
                return 0x00;
            default:
                return 0x10;
        }
    }

    /**
     * Sends a notification only while the app has it enabled through the 0x2902 descriptor.
     */
    private void send(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (Arrays.equals(characteristic.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        }
    }

    private String digits(int offset, int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = offset; i < offset + count; i++) {
            digits.append(String.format("%02x", request[i] & 0xFF));
        }
        return digits.toString();
    }

    private static BluetoothGattCharacteristic characteristic(String id, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    private static int crc(byte[] line) {
        CRC32 crc32 = new CRC32();
        crc32.update(line, 0, 60);
        return (int) crc32.getValue();
    }

    private static int getInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }
}
