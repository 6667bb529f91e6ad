package com.almevik.queuekiosk.data.network.websocket;

/**
 * The pairing screen's Glu socket, built with the Glu socket URL and the device key chain. Pairing
 * runs through the lookup server, so nothing opens this socket; the presenter only releases it.
 */
public class GluWebSocket {

    private final String mURL;
    private final String mDeviceKeyChain;

    public GluWebSocket(String url, String deviceKeyChain) {
        mURL = url;
        mDeviceKeyChain = deviceKeyChain;
    }

    public void deinit() {
    }
}
