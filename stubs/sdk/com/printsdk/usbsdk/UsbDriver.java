/*
 * Stand-in for the MaSung USB printer SDK (not served here): only the members the app calls.
 */
package com.printsdk.usbsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class UsbDriver {

    private final UsbManager mUsbManager;
    private final Context mContext;

    public UsbDriver(UsbManager usbManager, Context context) {
        mUsbManager = usbManager;
        mContext = context;
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
    }

    public boolean usbAttached(Intent intent) {
        return false;
    }

    public boolean usbAttached(UsbDevice device) {
        return false;
    }

    public boolean openUsbDevice(UsbDevice device) {
        return false;
    }

    public void closeUsbDevice(UsbDevice device) {
    }

    public boolean isConnected() {
        return false;
    }

    public int write(byte[] data) {
        return 0;
    }

    public int write(byte[] data, UsbDevice device) {
        return 0;
    }

    public int read(byte[] buffer, byte[] command, UsbDevice device) {
        return 0;
    }
}
