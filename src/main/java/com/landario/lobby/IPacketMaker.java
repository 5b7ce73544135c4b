package com.landario.lobby;

/**
 * Contract for building outgoing packets and handing over received data.
 */
public interface IPacketMaker {
    void DataTransmitter(byte[] packetBuffer, byte[] lineBuffer, int errNo); //송신용 Packet TO Lobby

    void DataReceiver(byte[] data, int errNo);
}
