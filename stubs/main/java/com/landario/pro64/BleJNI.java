package com.landario.pro64;

import java.util.zip.CRC32;

/**
 * Stand-in for the maker's native packet library, which can't be had here. It frames packets in
 * the clear: a 64-byte line holds the 32-byte packet at 0, the 4-byte key at 32 and a CRC32 of
 * bytes 0..59 at 60. A reply is framed the same way, with its response code at 48 and its data
 * from 49.
 */
public class BleJNI {
    private static final int CRC_OFFSET = 60;

    /**
     * Fills line from packet and the key (count, big-endian) and returns 0; non-zero is an error.
     */
    public int file64ByteTxLineData(byte[] packet, byte[] line, int count) {
        java.util.Arrays.fill(line, (byte) 0);
        System.arraycopy(packet, 0, line, 0, 32);
        putInt(line, 32, count);
        putInt(line, CRC_OFFSET, crc(line));
        return 0;
    }

    /**
     * Returns 0 only for a whole, intact 64-byte line: its CRC must match its bytes, so a buffer
     * that holds only some chunks of a reply, or chunks of an earlier one mixed in, is refused.
     */
    public int check64ByteRxDataError(byte[] rx, int mode) {
        return crc(rx) == getInt(rx, CRC_OFFSET) ? 0 : 1;
    }

    /**
     * The native library's keep-alive; nothing to keep alive here.
     */
    public void active64Pro() {
    }

    public int getLibraryVersion() {
        return 1;
    }

    private static int crc(byte[] line) {
        CRC32 crc32 = new CRC32();
        crc32.update(line, 0, CRC_OFFSET);
        return (int) crc32.getValue();
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }

    private static int getInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }
}
