package com.landario.blemanager;

/**
 * Callbacks for registration results, e-key counts, and packet and scan timing checks.
 */
public interface IBleManager {

    void successRegister(int roomNo, String key, byte eKeyCount);

    void onCountEKey(int count);

    void packetTxRxTimeCheck(boolean isReq, String cmdId);
    
    void scanTimeCheck(boolean isStart, String cmdId);
}
