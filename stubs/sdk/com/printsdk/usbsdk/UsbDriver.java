/*
 * Stand-in for the MaSung USB printer SDK (not served here): only the members the app calls.
 * The driver works on the UsbManager it is given (the printer must be listed there, with
 * permission), and plays the printer itself: it decodes the bytes PrintCmd builds, keeps each cut
 * page as masung-NNN.png (PrintOut), and answers status reads from the word in the file
 * -Dprinter.state names (default target/printer-state; read on every query, so it can change
 * while the app runs): ready, paper_near_end, paper_out, cover_open, offline, cutter_error,
 * overheat or black_mark. A missing file means ready. Nothing is printed in a state that stops the printer.
 */
package com.printsdk.usbsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.almevik.stubs.printer.PrintOut;
import com.printsdk.cmd.PrintCmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsbDriver {

    private static final int BASE_STATUS = 0x12;     // the reply bits that are always set
    private static final int LINE_DOTS = 24;         // dots fed per line
    private static final int PAPER_DOTS = 576;       // paper width in dots

    private final UsbManager mUsbManager;
    private final Context mContext;
    private PendingIntent mPermissionIntent;
    private UsbDevice mDevice;
    /** Dot rows of the page printed since the last cut, 1 = black. */
    private final List<boolean[]> mPage = new ArrayList<>();

    public UsbDriver(UsbManager usbManager, Context context) {
        mUsbManager = usbManager;
        mContext = context;
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
        mPermissionIntent = permissionIntent;
    }

    public boolean usbAttached(Intent intent) {
        return usbAttached((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
    }

    /** True when the device is plugged in and may be used; without permission it is asked for. */
    public boolean usbAttached(UsbDevice device) {
        if (!isPlugged(device)) {
            return false;
        }
        if (mUsbManager.hasPermission(device)) {
            return true;
        }
        if (mPermissionIntent != null) {
            mUsbManager.requestPermission(device, mPermissionIntent);
        }
        return false;
    }

    public boolean openUsbDevice(UsbDevice device) {
        if (!isPlugged(device) || !mUsbManager.hasPermission(device)) {
            return false;
        }
        mDevice = device;
        return true;
    }

    public void closeUsbDevice(UsbDevice device) {
        if (device != null && device.equals(mDevice)) {
            mDevice = null;
            mPage.clear();
        }
    }

    public boolean isConnected() {
        return isPlugged(mDevice);
    }

    public int write(byte[] data) {
        return write(data, null);
    }

    /** A null device means the open one. Returns the bytes taken, or -1 with no printer there. */
    public int write(byte[] data, UsbDevice device) {
        if (!reaches(device)) {
            return -1;
        }
        boolean printing = PrintOut.printable(PrintOut.state());
        int i = 0;
        while (i < data.length) {
            if (startsWith(data, i, PrintCmd.RASTER) && i + 8 <= data.length) {
                int rowBytes = (data[i + 4] & 0xFF) | (data[i + 5] & 0xFF) << 8;
                int rows = (data[i + 6] & 0xFF) | (data[i + 7] & 0xFF) << 8;
                i += 8;
                for (int y = 0; y < rows && printing; y++) {
                    boolean[] row = new boolean[rowBytes * 8];
                    for (int x = 0; x < row.length; x++) {
                        row[x] = (data[i + y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                    }
                    mPage.add(row);
                }
                i += rowBytes * rows;
            } else if (startsWith(data, i, PrintCmd.FEED) && i + 2 < data.length) {
                for (int n = 0; n < (data[i + 2] & 0xFF) * LINE_DOTS && printing && !mPage.isEmpty(); n++) {
                    mPage.add(new boolean[0]);
                }
                i += 3;
            } else if (startsWith(data, i, PrintCmd.CUT) && i + 2 < data.length) {
                savePage();
                i += 3;
            } else if (startsWith(data, i, PrintCmd.SetClean())) {
                mPage.clear();
                i += 2;
            } else {
                i++;
            }
        }
        return data.length;
    }

    /** Answers a status query (PrintCmd.GetStatus1..4) with one byte. Returns 1, or -1 with no printer there. */
    public int read(byte[] buffer, byte[] command, UsbDevice device) {
        if (!reaches(device) || buffer.length < 1 || command.length < 3 || !startsWith(command, 0, PrintCmd.STATUS)) {
            return -1;
        }
        String state = PrintOut.state();
        int reply = BASE_STATUS;
        switch (command[2]) {
            case 1:
                reply |= state.equals("offline") ? PrintCmd.OFFLINE : 0;
                break;
            case 2:
                reply |= state.equals("cover_open") ? PrintCmd.COVER_OPEN : 0;
                break;
            case 3:
                reply |= state.equals("cutter_error") ? PrintCmd.CUTTER_ERROR : 0;
                reply |= state.equals("overheat") ? PrintCmd.OVERHEAT : 0;
                reply |= state.equals("black_mark") ? PrintCmd.BLACK_MARK_ERROR : 0;
                break;
            case 4:
                reply |= state.equals("paper_out") ? PrintCmd.PAPER_END : 0;
                reply |= state.equals("paper_near_end") ? PrintCmd.PAPER_NEAR_END : 0;
                break;
            default:
                return -1;
        }
        buffer[0] = (byte) reply;
        return 1;
    }

    private boolean isPlugged(UsbDevice device) {
        return device != null && mUsbManager.getDeviceList().containsValue(device);
    }

    private boolean reaches(UsbDevice device) {
        return isConnected() && (device == null || device.equals(mDevice));
    }

    private static boolean startsWith(byte[] data, int at, byte[] prefix) {
        return at + prefix.length <= data.length
                && Arrays.equals(Arrays.copyOfRange(data, at, at + prefix.length), prefix);
    }

    /** Keeps the page as a black-on-white PNG, then starts a new one. */
    private void savePage() {
        if (mPage.isEmpty()) {
            return;
        }
        int width = PAPER_DOTS;
        for (boolean[] row : mPage) {
            width = Math.max(width, row.length);
        }
        int[] pixels = new int[width * mPage.size()];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < mPage.size(); y++) {
            boolean[] row = mPage.get(y);
            for (int x = 0; x < row.length; x++) {
                if (row[x]) {
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap page = Bitmap.createBitmap(pixels, width, mPage.size(), Bitmap.Config.ARGB_8888);
        mPage.clear();
        PrintOut.keep(page, "masung");
    }
}
