/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.discovery;

public class DeviceInfo {

    private final int mDeviceType;
    private final String mTarget;
    private final String mDeviceName;

    public DeviceInfo(int deviceType, String target, String deviceName) {
        mDeviceType = deviceType;
        mTarget = target;
        mDeviceName = deviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
}
