/*
 * Declares four callbacks: a registration result, an EKey count, and two time-check messages.
 */
package com.landario.blemanager;

public interface IBleManager {

    void successRegister(int constantState, String message, byte ack);

    void onCountEKey(int count);

    void packetTxRxTimeCheck(boolean isShow, String message);
    
    void scanTimeCheck(boolean isShow, String message);
}
