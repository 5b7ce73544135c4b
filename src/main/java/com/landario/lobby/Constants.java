/*
 * Collects the app-wide constants: broadcast action names, intent extra keys, the notification
 * channel and ids, the sub-command bytes placed in lobby packets, the BLE service and
 * characteristic UUIDs, feature switches, user roles and operation modes. USER is the only mutable
 * field, and drawManagerView reads it to choose between the manager and resident views.
 */
package com.landario.lobby;

public class Constants {

    /**
     * Prefix that DBAccessManager.getLobbyList puts in front of every stored key name, e.g. key
     * "A1" becomes "CMXLOBA1".
     */
    public static final String CMX_LOB = "CMXLOB";

    public static final String NOTI_CHANNEL_ID_LOBBY = "com.landario.lobby";

    /**
     * Three distinct ids, 101 to 103, so the notifications do not replace one another.
     */
    public interface NOTIFICATION_ID {
        int BLE_SERVICE = 101;
        int BLE_RUN_SERVICE = 102;
        int BLE_REQUIRE_PERMISSION = 103;
    }

    public static final String ACTION_BOOT_SERVICE = "com.landario.lobby.ACTION_BOOT_SERVICE";
    public static final String ACTION_RESTART_SERVICE = "com.landario.lobby.ACTION_RESTART_SERVICE";
    public static final String ACTION_SET_MOTION = "com.landario.lobby.ACTION_SET_MOTION";
    public static final String ACTION_DELETE_ALL = "com.landario.lobby.DELETE_ALL";

    public static final String ACTION_FINISH_MANAGEMENT_ACT = "com.landario.lobby.FINISH_MANAGEMENT_ACT";
    public static final String ACTION_FINISH_REGISTER_ACT = "com.landario.lobby.FINISH_REGISTER_ACT";
    public static final String ACTION_FINISH_MAIN_ACT = "com.landario.lobby.FINISH_MAIN_ACT";

    /**
     * Written to packet byte 9 by BleLib.makePacketData; only SUBCMD_OPEN leaves the passcode
     * bytes out.
     */
    public static final byte SUBCMD_OPEN = (byte) 0x01;
    public static final byte SUBCMD_EKEYLIST = (byte) 0x03;
    public static final byte SUBCMD_REGISTER = (byte) 0x05;
    public static final byte SUBCMD_DELETEONE = (byte) 0x07;
    public static final byte SUBCMD_DELETEALL = (byte) 0x09;
    /**
     * All four use the Bluetooth base UUID form and differ only in the 16-bit id: 0xFF00 for the
     * service and 0xFF01 to 0xFF03 for the characteristics.
     */
    public static final String SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_WRITE_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_READ_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_NOTIFY_UUID = "0000ff03-0000-1000-8000-00805f9b34fb";

    //UUID CCCD 값부분
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String EXTRA_NOTI_VISIBLE = "EXTRA_NOTI_VISIBLE";
    /**
     * Neither final nor initialised, so it starts at 0, which equals User.MANAGER, until code
     * assigns it.
     */
    public static int USER;
    public static final int SHOWING_KEY_COUNT = 4;

    public static final String EXTRA_KEY_COUNT = "keyCount";
    public static final String EXTRA_BLE_INFO = "EXTRA_BLE_INFO";
    public static final String EXTRA_USER = "EXTRA_USER";
    public static final String EXTRA_MOTION = "EXTRA_MOTION";
    public static final String EXTRA_DELETE_TYPE = "EXTRA_DELETE_TYPE";
    public static final boolean USE_BG_SERVICE = true; // Service 구동여부

    public static final boolean USE_DEBUG_TTS = false;
    public static final boolean USE_NEW_BLE = true;
    public static final boolean USE_SENSOR_TEST = false;

    public static interface User {
        public static final int MANAGER = 0;
        public static final int RESIDENT = 1;
    }

    public static final int DOING_REGISTER = 0;
    public static final int DOING_OPENING = 1;
    public static final int DOING_MYKEY_DELETE = 2;
    public static final int DOING_ALLKEY_DELETE = 3;

}
