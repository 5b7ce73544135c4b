/*
 * Wraps a native library that builds and parses lobby packets. makePacketData fills a plain buffer
 * with random bytes, overwrites fixed fields with constants and with digit pairs packed two per
 * byte, and hands it to nativeTx to produce the bytes to write. DataReceiver passes received data
 * to nativeRx. The library is loaded when the class is first initialized.
 */
package com.landario.lobby;

import com.landario.common.Log;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public class PacketMaker {

    /**
     * The listener is not kept.
     */
    public PacketMaker(LobbyListener listener) {

    }

    public void DataReceiver(byte[] packetData, byte[] preData, byte[] resultData) {
        nativeRx(packetData, preData, resultData);
    }

    /**
     * Big-endian order, so 258 gives {0, 0, 1, 2}.
     */
    public byte[] intToByteArray(int keyCount) {
        byte[] bytes = new byte[4];

        bytes[3] = (byte) (keyCount & 0xFF);
        bytes[2] = (byte) ((keyCount >> 8) & 0xFF);
        bytes[1] = (byte) ((keyCount >> 16) & 0xFF);
        bytes[0] = (byte) ((keyCount >> 24) & 0xFF);

        return bytes;
    }

    /**
     * dataBuff must hold at least 24 bytes. It is filled with random bytes first, so positions not
     * set below stay random: 12-15, 24 onward, and 10-11 when command is 0x01. dong, ho and
     * password need 4 digits, lobby needs 2 and ekey needs 8; shorter strings throw.
     */
    public void makePacketData(byte[] dataBuff, byte[] writeBuffer, byte command, String dong, String ho, String lobby, String password, String ekey) {
        Random randomValue = new SecureRandom();
        randomValue.nextBytes(dataBuff);

        dataBuff[0] = (byte) 0x36;
        // Each pair of digits becomes one byte through stringToByte, so dong "0101" puts 0x01 in
        // position 1 and 0x01 in position 2.
        dataBuff[1] = stringToByte(dong.substring(0, 2));
        dataBuff[2] = stringToByte(dong.substring(2, 4));
        dataBuff[3] = (byte) 0x88;
        dataBuff[4] = (byte) 0x00;
        dataBuff[5] = stringToByte(dong.substring(0, 2));
        dataBuff[6] = stringToByte(dong.substring(2, 4));
        dataBuff[7] = (byte) 0x99;
        dataBuff[8] = stringToByte(lobby);
        dataBuff[9] = command;
        if (command != Constants.SUBCMD_OPEN) {
            dataBuff[10] = stringToByte(password.substring(0, 2));
            dataBuff[11] = stringToByte(password.substring(2, 4));
        }
        dataBuff[16] = stringToByte(dong.substring(0, 2));
        dataBuff[17] = stringToByte(dong.substring(2, 4));
        dataBuff[18] = stringToByte(ho.substring(0, 2));
        dataBuff[19] = stringToByte(ho.substring(2, 4));
        dataBuff[20] = stringToByte(ekey.substring(0, 2));
        dataBuff[21] = stringToByte(ekey.substring(2, 4));
        dataBuff[22] = stringToByte(ekey.substring(4, 6));
        dataBuff[23] = stringToByte(ekey.substring(6, 8));

        Log.d("dataBuffer=" + Arrays.toString(dataBuff));
        // writeBuffer is logged before nativeTx writes into it, so this line shows its earlier
        // contents.
        Log.d("writeBuffer=" + Arrays.toString(writeBuffer));

        nativeTx(dataBuff, writeBuffer);
    }

    static {
        // If the library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("hello-jni");
    }

    public byte stringToByte(String str) {
        // Packs two decimal digits into one byte, with the first digit in the upper nibble: "47"
        // gives 0x47. A non-digit character throws NumberFormatException.
        byte hi = Byte.valueOf(str.substring(0, 1));
        byte lo = Byte.valueOf(str.substring(1, 2));
        return (byte) ((hi & 0x0F) << 4 | (lo & 0x0F));
    }

    public native String stringFromJNI();

    public native int nativeVersion();

    public native int nativeTx(byte[] in, byte[] out);

    public native int nativeCount();

    public native int nativeRx(byte[] in, byte[] out, byte[] ack);

}
