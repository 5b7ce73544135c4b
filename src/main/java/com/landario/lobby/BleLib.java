/*
 * Builds outgoing lobby packets in a caller-supplied buffer and passes them, with a key, to the
 * native BleJNI encoder, then reports the outcome to an IPacketMaker notifier. setMakePacketInfo
 * must run first: it stores the two buffers and the dong, ho, lobby, passcode and eKey strings
 * that makePacketData reads, all null until then. makePacketData fills the packet field by field,
 * makePacketDataInputFKey re-encodes whatever the packet buffer already holds, and DataReceiver
 * runs the native check on incoming data. Each of the three forwards the native error number to
 * the notifier when one is set.
 */
package com.landario.lobby;

import com.landario.common.Log;
import com.landario.pro64.BleJNI;

import java.util.Arrays;
import java.util.Random;

public class BleLib extends BleJNI {
    private byte[] packetBuffer;
    private byte[] lineBuffer;

    private String dong;
    private String ho;
    private String lobbyNumber;
    private String passCode;
    private String eKey;

    private IPacketMaker notifier = null;

    // Packs two decimal digits into one BCD byte
    private byte hexToByte(String data) {
        // Byte.valueOf throws NumberFormatException for a non-digit and substring throws for fewer
        // than two characters, while characters past the second are ignored; for example "47"
        // gives (4 << 4) | 7 = 0x47.
        byte high = Byte.valueOf(data.substring(0, 1));
        byte low = Byte.valueOf(data.substring(1, 2));
        return (byte) ((high & 0x0F) << 4 | (low & 0x0F));
    }

    public void DataReceiver(byte[] recvData) {
        Log.v();
        // The native check's error number goes to the notifier with the raw bytes; without a
        // notifier the result is dropped.
        int errNo = check64ByteRxDataError(recvData, 1);
        if (this.notifier != null) {
            this.notifier.DataReceiver(recvData, errNo);
        }
    }


    public void active64pro() {
        active64Pro();
    }


    public int byteToint(byte[] data) {
        // Reads the first four bytes big-endian, e.g. {0x01, 0x02, 0x03, 0x04} gives 0x01020304 =
        // 16909060; masking with 0xFF keeps a negative byte such as 0x80 from sign-extending into
        // the higher bytes.
        return (data[0] & 0xFF) << 24
                | (data[1] & 0xFF) << 16
                | (data[2] & 0xFF) << 8
                | (data[3] & 0xFF);
    }


    public int getLibVersion() {

        return getLibraryVersion();
    }


    public void makePacketData(byte nCommand, byte[] key) {
        Log.d("subCommand=" + nCommand);
        // Random fill comes first, so every byte not overwritten below, such as 12 to 15 and
        // anything past 23, is random on each call; the buffer must hold at least 24 bytes.
        new Random().nextBytes(packetBuffer);

        packetBuffer[0] = 0x36; //header

        // Dong is written twice, at bytes 1-2 and 5-6, as BCD, so it needs at least four digits;
        // e.g. dong "0102" gives 0x01, 0x02.
        packetBuffer[1] = hexToByte(dong.substring(0, 2));
        packetBuffer[2] = hexToByte(dong.substring(2, 4));
        packetBuffer[3] = (byte) 0x88;
        packetBuffer[4] = (byte) 0x00;
        packetBuffer[5] = hexToByte(dong.substring(0, 2));
        packetBuffer[6] = hexToByte(dong.substring(2, 4));

        packetBuffer[7] = (byte) 0x99;
        packetBuffer[8] = hexToByte(lobbyNumber);
        packetBuffer[9] = nCommand; //command

        // For SUBCMD_OPEN the passcode is left out and bytes 10-11 stay random; every other
        // command needs a passcode of at least four digits.
        if (nCommand != Constants.SUBCMD_OPEN) {
            packetBuffer[10] = hexToByte(passCode.substring(0, 2));
            packetBuffer[11] = hexToByte(passCode.substring(2, 4));
        }

        // A ho of "9999" puts 0x99 0x99 at bytes 16-17 in place of the dong.
        if (this.ho.equals("9999")) {
            packetBuffer[16] = (byte) 0x99;
            packetBuffer[17] = (byte) 0x99;
        } else {
            packetBuffer[16] = hexToByte(dong.substring(0, 2));
            packetBuffer[17] = hexToByte(dong.substring(2, 4));
        }
        packetBuffer[18] = hexToByte(ho.substring(0, 2));
        packetBuffer[19] = hexToByte(ho.substring(2, 4));

        // The eKey needs at least eight digits, giving four BCD bytes at 20-23.
        packetBuffer[20] = hexToByte(eKey.substring(0, 2));
        packetBuffer[21] = hexToByte(eKey.substring(2, 4));
        packetBuffer[22] = hexToByte(eKey.substring(4, 6));
        packetBuffer[23] = hexToByte(eKey.substring(6, 8));


        // Only bytes 0 to 9, up to the command, are logged: the passcode and eKey stay out of the log.
        Log.i(Arrays.toString(Arrays.copyOf(packetBuffer, 10)));
        Log.i(Arrays.toString(lineBuffer));
        // The returned error number is forwarded to the notifier with both buffers.
        int errNo = file64ByteTxLineData(packetBuffer, lineBuffer, byteToint(key));
        if (this.notifier != null) {
            this.notifier.DataTransmitter(packetBuffer, lineBuffer, errNo);
        }
    }


    public void makePacketDataInputFKey(byte[] key) {
        Log.v();
        // Encodes packetBuffer as it stands, from an earlier makePacketData or from the caller,
        // under a new key; no field is rewritten.
        int errNo = file64ByteTxLineData(packetBuffer, lineBuffer,
                byteToint(key));
        if (this.notifier != null) {
            this.notifier.DataTransmitter(packetBuffer, lineBuffer, errNo);
        }
    }


    public void setMakePacketInfo(byte[] packetBuffer, byte[] lineBuffer, String dong, String ho, String lobbyNumber, String passCode, String ekey) {
        Log.d("dong=" + dong + ", ho=" + ho + ", lobbyNumber=" + lobbyNumber + ", passCode=****, ekey=********");
        if (this.packetBuffer != null) {
            this.packetBuffer = null;
        }
        if (this.lineBuffer != null) {
            this.lineBuffer = null;
        }
        // Keeps references to the caller's arrays, not copies, so makePacketData writes into the
        // same arrays the caller reads from.
        this.packetBuffer = packetBuffer;
        this.lineBuffer = lineBuffer;

        this.dong = dong;
        this.ho = ho;
        this.lobbyNumber = lobbyNumber;
        this.passCode = passCode;
        this.eKey = ekey;
    }

    public void setNotifier(IPacketMaker notifier) {
        // A null notifier throws here, because toString is called on it.
        Log.d("notifier=" + notifier.toString());
        this.notifier = notifier;
    }

    /**
     * Same as the other overload, with lobby and pw taken as lobbyNumber and passCode from the
     * BleInfo.
     */
    public void setMakePacketInfo(byte[] packetBuffer, byte[] lineBuffer, BleInfo bleInfo) {
        Log.d("dong=" + bleInfo.dong + ", ho=" + bleInfo.ho + ", lobbyNumber=" + bleInfo.lobby + ", passCode=****, ekey=********");
        if (this.packetBuffer != null) {
            this.packetBuffer = null;
        }
        if (this.lineBuffer != null) {
            this.lineBuffer = null;
        }
        this.packetBuffer = packetBuffer;
        this.lineBuffer = lineBuffer;
        this.dong = bleInfo.dong;
        this.ho = bleInfo.ho;
        this.lobbyNumber = bleInfo.lobby;
        this.passCode = bleInfo.pw;
        this.eKey = bleInfo.ekey;
    }
}
