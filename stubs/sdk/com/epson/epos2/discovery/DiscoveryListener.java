/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.discovery;

public interface DiscoveryListener {
    void onDiscovery(DeviceInfo deviceInfo);
}
