/*
 * Exercises BleManager's packet exchange against a LobbyGate peer named CMXLOB010102 under
 * Robolectric's Bluetooth shadows. The start helper builds a manager for a given state, sets
 * household 0101, the flat, password 5678 and EKEY, and starts it. It idles the main looper, makes
 * the gate advertise, then idles again so the scan finds it and connects. The listener records
 * each onCountEKey value in counts and each closing packetTxRxTimeCheck message in endMessages,
 * and the tests assert on these lists. Two tests call BleGattCallback directly on a bare GATT to
 * check that bad data or a device lacking the gate's characteristics ends in a closed connection.
 */
package com.landario.blemanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.landario.lobby.Constants;
import com.landario.lobby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BleManager's exchange rules, with the lobby gate stand-in for CMXLOB010102 as the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    /**
     * The eight-digit key that start hands to setPacketInfo. The first test expects the gate to
     * store it for 0101/1203.
     */
    private static final String EKEY = "24681357";

    private Application app;
    private LobbyGate gate;
    private final List<Integer> counts = new ArrayList<>();
    /**
     * Only messages from calls with isShow false land here, so each entry marks the end of a timed
     * exchange.
     */
    private final List<String> endMessages = new ArrayList<>();

    private final IBleManager listener = new IBleManager() {
        @Override public void successRegister(int state, String message, byte ack) {
        }

        @Override public void onCountEKey(int count) {
            counts.add(count);
        }

        @Override public void packetTxRxTimeCheck(boolean isShow, String message) {
            if (!isShow) endMessages.add(message);
        }

        @Override public void scanTimeCheck(boolean isShow, String message) {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager's scan needs the default adapter enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        gate = new LobbyGate("CMXLOB010102");
    }

    @Test
    public void requestGoesInFourChunksEndingEdThenAgainUnderTheGatesKey() {
        gate.knows("0101", "1203", "5678");
        BleManager manager = start(0, "1203");
        BluetoothGatt gatt = shadowOf(gate.device).getBluetoothGatts().get(0);
        List<byte[]> chunks = new ArrayList<>();
        // The loop polls for 2 s in 100 ms steps. A write counts as new only if it is a different
        // array from the last one kept, so the same write seen on two steps is recorded once.
        for (int step = 0; step < 20; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The latest write only; the two 2-byte descriptor writes come first.
            byte[] written = shadowOf(gatt).getLatestWrittenBytes();
            if (written.length == 20 && (chunks.isEmpty() || written != chunks.get(chunks.size() - 1))) {
                chunks.add(written);
            }
        }

        // Eight chunks make two 64-byte lines of four chunks each.
        assertEquals(8, chunks.size());
        byte[][] lines = new byte[2][64];
        for (int i = 0; i < 8; i++) {
            byte[] chunk = chunks.get(i);
            // Each chunk header is a sequence number 1 to 4, then 54, then the payload length: 17
            // for the first three chunks and 13 for the fourth, so 3×17+13 = 64.
            assertArrayEquals(new byte[] {(byte) (i % 4 + 1), 54, (byte) (i % 4 < 3 ? 17 : 13)}, Arrays.copyOf(chunk, 3));
            // Payload i goes into line i/4 at offset (i%4)×17. For example, i = 5 is copied to
            // lines[1] from byte 17.
            System.arraycopy(chunk, 3, lines[i / 4], i % 4 * 17, chunk[2]);
        }
        // The fourth chunk's 13 payload bytes sit at indexes 3 to 15, so the 0xED end byte at 16
        // lies just past the copied line.
        assertEquals((byte) 0xED, chunks.get(3)[16]);
        // Bytes 32 to 35 are zero in the first request. The second request carries manager.key
        // there, and that key must not be zero.
        assertArrayEquals(new byte[4], Arrays.copyOfRange(lines[0], 32, 36));
        assertNotEquals(0, manager.bleLib.byteToint(manager.key));
        assertArrayEquals(manager.key, Arrays.copyOfRange(lines[1], 32, 36));
        assertTrue(gate.holds("0101", "1203", EKEY));
    }

    @Test
    public void countIsANumberForTheManagerAndSetBitsForAResident() {
        // %08d gives "00000000" through "00000127", which fills all 128 key slots.
        String[] full = new String[128];
        for (int i = 0; i < full.length; i++) {
            full[i] = String.format("%08d", i);
        }
        // Flat 9999 holds 128 keys. Flat 1203 holds three entries, one of them null.
        gate.knows("0101", "9999", "5678", full).knows("0101", "1203", "5678", EKEY, null, "13572468");

        // Constants.USER is a static read by the manager. With 0 the count should arrive as a
        // plain number (128); with 1 it should count filled slots, 2 of the three here.
        Constants.USER = 0;
        start(4, "9999");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Constants.USER = 1;
        start(4, "1203");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Arrays.asList(128, 2), counts);
    }

    @Test
    public void gattCallbackRejectsABadChunk() {
        BleManager manager = new BleManager(app, listener);
        BleGattCallback callback = new BleGattCallback(manager);
        // connectGatt on a made-up address gives a shadow GATT without any discovery, so the
        // callback can be fed directly.
        manager.gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55").connectGatt(app, false, callback);
        BluetoothGattCharacteristic ff02 = new BluetoothGattCharacteristic(
                UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), 0, 0);
        byte[] chunk = new byte[20];
        // The chunk is sequence 4 with 18 as its second byte and 0x5A filler. This breaks the
        // header pattern of the first test, where the second byte is 54 and the length is at most
        // 17.
        chunk[0] = 4;
        chunk[1] = 18;
        Arrays.fill(chunk, 2, 20, (byte) 0x5A);
        ff02.setValue(chunk);

        callback.onCharacteristicChanged(manager.gatt, ff02);

        assertTrue(shadowOf(manager.gatt).isClosed());
        // A rejected chunk leaves nothing in the 64-byte receive buffer.
        assertArrayEquals(new byte[64], manager.receiveBuffer);
    }

    @Test
    public void deviceWithoutTheGatesCharacteristicsIsReportedAndClosed() {
        BleManager manager = new BleManager(app, listener);
        BleGattCallback callback = new BleGattCallback(manager);
        BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66").connectGatt(app, false, callback);
        manager.gatt = gatt;
        // Service ff00 is added with no characteristics, so discovery succeeds but finds nothing
        // the exchange can use.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));

        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        // The failure report reaches the listener through the main looper, so it only appears
        // after idling.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(app.getString(R.string.time_up), endMessages.get(0));
        assertTrue(shadowOf(gatt).isClosed());
    }

    /**
     * Starts an exchange in the given state with household 0101/ho, password 5678, and lets the
     * gate be found.
     */
    private BleManager start(int state, String ho) {
        BleManager manager = new BleManager(app, listener, "CMXLOB010102", state);
        manager.setPacketInfo("0101", ho, "02", "5678", EKEY);
        manager.start();
        // The first idle lets start begin scanning. Advertising only after that ensures the scan
        // is running when the gate appears, and the second idle handles the connection.
        shadowOf(getMainLooper()).idle();
        gate.advertise();
        shadowOf(getMainLooper()).idle();
        return manager;
    }
}
