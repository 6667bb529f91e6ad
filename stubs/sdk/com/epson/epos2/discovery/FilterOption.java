/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.discovery;

public class FilterOption {

    private int mDeviceType;
    private int mEpsonFilter;
    private int mUsbDeviceName;

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setEpsonFilter(int epsonFilter) {
        mEpsonFilter = epsonFilter;
    }

    public void setUsbDeviceName(int usbDeviceName) {
        mUsbDeviceName = usbDeviceName;
    }
}
