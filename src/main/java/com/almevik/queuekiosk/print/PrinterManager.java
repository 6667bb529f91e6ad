/*
 * Drives a USB receipt printer for the kiosk. attach builds a USB driver from the context, arms a
 * permission intent and registers a receiver that opens or closes matching devices as they are
 * plugged in, unplugged or granted permission. A device matches when its vendor ID equals VENDORID
 * and its product ID is PID11, PID13 or PID15. Only a PID11 device is remembered in mUsbDev1,
 * which status reads and the feed-and-cut step address. printTicket and printTestPage render a
 * Bitmap, send it as an image command, feed and cut, then report to the Callback. attach must run
 * before any print or status call, because the driver, USB manager and context all come from it.
 */
package com.almevik.queuekiosk.print;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.util.AppLogger;
import com.almevik.queuekiosk.util.PrintUtils;
import com.printsdk.cmd.PrintCmd;
import com.printsdk.usbsdk.UsbDriver;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrinterManager {
    /**
     * Context from the last attach; it is used for the system USB service, the receiver
     * registration, Toasts and bitmap building.
     */
    private Context mContext;
    /**
     * May be null; every use below checks for that first.
     */
    private Callback mCallback;

    /**
     * Overwritten by each construction, so getInstance returns the most recently constructed
     * manager, or null before any exists.
     */
    private static PrinterManager sInstance;

    public static final String EPSON_DEFAULT_PATH = "sp_printer_path";

    /**
     * Every match test below requires this vendor ID together with one of the three product IDs
     * that follow.
     */
    private static final int VENDORID = 0x0519;                 //1305
    private static final int PID11 = 0x2013;
    private static final int PID13 = 0x2015;
    private static final int PID15 = 0x2017;

    /**
     * Custom action carried by the permission PendingIntent; the receiver listens for it alongside
     * the system attach and detach broadcasts.
     */
    private static final String ACTION_USB_PERMISSION = "com.almevik.queuekiosk.USB_PERMISSION";

    /**
     * Each branch reads the UsbDevice extra and acts only when that device passes the vendor and
     * product match.
     */
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                AppLogger.e("printer status udpate: %s", " connected");
                boolean attached = false;
                // A driver exception while checking the attach is printed and treated as not
                // attached, so the device is left unopened.
                try {
                    attached = mUsbDriver.usbAttached(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (attached) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (((usbDevice.getProductId() == PID11 && usbDevice.getVendorId() == VENDORID)) ||
                            ((usbDevice.getProductId() == PID13) && (usbDevice.getVendorId() == VENDORID)) ||
                            ((usbDevice.getProductId() == PID15) && (usbDevice.getVendorId() == VENDORID))) {
                        if (mUsbDriver.openUsbDevice(usbDevice)) {
                            // The driver opens any matching product, but only a PID11 device
                            // becomes the target for status reads and cutting.
                            if (usbDevice.getProductId() == PID11) {
                                mUsbDev1 = usbDevice;
                            }
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                AppLogger.e("printer status udpate: %s", " disconnected");
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (((usbDevice.getProductId() == PID11 && usbDevice.getVendorId() == VENDORID)) ||
                        ((usbDevice.getProductId() == PID13) && (usbDevice.getVendorId() == VENDORID)) ||
                        ((usbDevice.getProductId() == PID15) && (usbDevice.getVendorId() == VENDORID))) {
                    mUsbDriver.closeUsbDevice(usbDevice);
                    // mUsbDev1 is cleared only for PID11; unplugging a PID13 or PID15 device
                    // leaves it as it was.
                    if (usbDevice.getProductId() == PID11) {
                        mUsbDev1 = null;
                    }
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                AppLogger.e("printer status udpate: %s ", " permission");
                // Locks on the receiver object itself, so permission results are handled one at a
                // time.
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {//允许权限申请
                        if (((usbDevice.getProductId() == PID11 && usbDevice.getVendorId() == VENDORID)) ||
                                ((usbDevice.getProductId() == PID13) && (usbDevice.getVendorId() == VENDORID)) ||
                                ((usbDevice.getProductId() == PID15) && (usbDevice.getVendorId() == VENDORID))) {
                            if (mUsbDriver.openUsbDevice(usbDevice)) {
                                if (usbDevice.getProductId() == PID11) {
                                    mUsbDev1 = usbDevice;
                                }
                            }
                        }
                    } else {
                        // A refusal only shows a Toast; nothing is opened and mUsbDev1 keeps its
                        // value.
                        Toast.makeText(mContext, "permission denied for device", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    @Inject
    public PrinterManager() {
        // The injected constructor records itself as the static instance, so code outside
        // injection can reach it through getInstance.
        sInstance = this;
    }

    public static PrinterManager getInstance() {
        return sInstance;
    }

    /**
     * Calling this again builds a new driver and registers the same receiver again.
     */
    public void attach(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        getUsbDriverService();
    }

    public void detach(Context context) {
        // The opened printer is closed as well, so it is not held across attach and detach.
        if (mUsbDriver != null) {
            mUsbDriver.closeUsbDevice(mUsbDev1);
        }
        // Unregistering throws when the receiver is not registered, for example on a second
        // detach; the exception is printed and ignored.
        try{
            context.unregisterReceiver(mUsbReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private UsbManager mUsbManager;
    private UsbDriver mUsbDriver;
    /**
     * The open PID11 printer, or null; it is passed to status reads and the feed-and-cut step.
     */
    private UsbDevice mUsbDev1;

    private void getUsbDriverService() {
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        mUsbDriver = new UsbDriver(mUsbManager, mContext);

        // Request code 0 and flags 0. The intent is handed to the driver for permission requests,
        // and the result arrives as ACTION_USB_PERMISSION at mUsbReceiver.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
                ACTION_USB_PERMISSION), 0);
        mUsbDriver.setPermissionIntent(permissionIntent);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // detach unregisters through the context it is given, so it must receive the same context
        // that was passed to attach.
        mContext.registerReceiver(mUsbReceiver, filter);
    }

    public boolean isConnect() {
        // False before attach, when no driver exists yet.
        return mUsbDriver != null && mUsbDriver.isConnected();
    }

    public int getPrinterStatus() {

        try {
            // Returns 0 for a normal printer or one with paper nearly out. It returns -1 for any
            // other code, or when the read throws, as it does before attach.
            return checkStatus(getPrinterStatus(mUsbDev1));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void testPrint() {
        if (!printConnStatus()) {
            int status = checkStatus(getPrinterStatus(mUsbDev1));
            // The status text is logged only when printConnStatus fails to find or open a printer.
            AppLogger.e("PrintManager %s", getStatusText(status));
            return;
        }
    }

    public void printTestPage() {
        // This prints without the connection and status checks that printTicket makes.
        print(PrintUtils.createTestPrint(mContext));
    }

    public void printTicket(String restaurantName, String restaurantAddress, String restaurantPhone,
                            String ticketNumber, String qrContent, long creationTime,
                            int expiry, int numberOfPeople, String firstLocale,
                            String secondLocale, String customMessage) {
        // The raw code is read after the connection check, so a printer that it reconnects is
        // read afresh.
        boolean result = printConnStatus();
        // This is the raw code from the status queries, for example 7 for paper exhausted; it
        // reaches onPrinterError unchanged.
        int status = getPrinterStatus(mUsbDev1);


        if (!result) {
            AppLogger.e("PrintManager %s fail: ", getStatusText(checkStatus(status)));
            if (mCallback != null) {
                mCallback.onPrinterError(status);
            }
            return;
        }
        AppLogger.e("PrintManager %s: ", getStatusText(checkStatus(status)));
        // Codes 0 and 8 are the two that checkStatus maps to 0. A printer whose paper is nearly
        // exhausted still prints, while code 3 (head open) goes to the callback instead.
        if (status == 0 || status == 8) {
            Bitmap queueBitmap = PrintUtils.createTicket(mContext, restaurantName, restaurantAddress, restaurantPhone,
                    ticketNumber, qrContent, creationTime, expiry, numberOfPeople, firstLocale,
                    secondLocale, customMessage);
            print(queueBitmap);
        } else {
            if (mCallback != null) {
                mCallback.onPrinterError(status);
            }
        }
    }

    private void print(Bitmap bitmap) {
        // A null bitmap returns without any callback, so onPrintFinish fires only after data has
        // been written.
        if (bitmap == null) {
            return;
        }

        int[] px = PrintUtils.getPixelsByBitmap(bitmap);
        // The pixels are encoded as a single image command sized by the bitmap's width and height.
        byte[] data = PrintCmd.PrintDiskImagefile(px, bitmap.getWidth(), bitmap.getHeight());

        // The image goes through the driver's default write, while the feed and cut that follow
        // address mUsbDev1.
        mUsbDriver.write(data);

        setFeedCut(0, mUsbDev1);

        if (mCallback != null) {
            mCallback.onPrintFinish();
        }

        // The bitmap is recycled after use; printTicket and printTestPage build a fresh one on
        // every call.
        bitmap.recycle();
    }

    /**
     * Collapses a raw code to 0 or -1 and logs a label. For example, 8 logs paperWillExh and
     * returns 0, while 7 logs paperExh and returns -1.
     */
    private int checkStatus(int status) {
        StringBuilder sb = new StringBuilder();
        int printerStatus = -1;

        switch (status) {
            case 0:
                sb.append("normal");
                printerStatus = 0;
                break;
            case 1:
                sb.append("notConnectedOrNotPopwer");
                break;
            case 3:
                sb.append("printerHeadOpen");
                break;
            case 4:
                sb.append("cutterNotReset");
                break;
            case 5:
                sb.append("printHeadOverheated");
                break;
            case 6:
                sb.append("blackMarkError");
                break;
            case 7:
                sb.append("paperExh");
                break;
            case 8:
                sb.append("paperWillExh");
                printerStatus = 0;
                break;
            default:
                sb.append("abnormal");
                break;
        }

        AppLogger.d("check printer status : %s", sb.toString());

        return printerStatus;
    }

    /**
     * Sends up to four status queries in order and returns the first nonzero decoded result, or
     * the fourth result.
     */
    private int getPrinterStatus(UsbDevice device) {
        int status = -1;
        byte[] readBuff;
        byte[] command;
        int retValue;

        readBuff = new byte[1];
        command = PrintCmd.GetStatus1();
        retValue = mUsbDriver.read(readBuff, command, device);
        // A read returning 0 or less keeps the earlier status. On this first query that value is
        // -1, which ends the chain; on later queries it is 0, so the next query runs.
        if (retValue > 0) {
            status = PrintCmd.CheckStatus1(readBuff[0]);
        }
        if (status != 0)
            return status;

        readBuff = new byte[1];
        command = PrintCmd.GetStatus2();
        retValue = mUsbDriver.read(readBuff, command, device);
        if (retValue > 0) {
            status = PrintCmd.CheckStatus2(readBuff[0]);
        }
        if (status != 0)
            return status;

        readBuff = new byte[1];
        command = PrintCmd.GetStatus3();
        retValue = mUsbDriver.read(readBuff, command, device);
        if (retValue > 0) {
            status = PrintCmd.CheckStatus3(readBuff[0]);
        }
        if (status != 0)
            return status;

        readBuff = new byte[1];
        command = PrintCmd.GetStatus4();
        retValue = mUsbDriver.read(readBuff, command, device);
        if (retValue > 0) {
            status = PrintCmd.CheckStatus4(readBuff[0]);
        }

        // The result is 0 when every query decoded as 0 or the fourth read failed; otherwise it is
        // the fourth query's code.
        return status;
    }

    public boolean printConnStatus() {
        UsbDevice usbDevice = null;

        boolean result = false;

        boolean open = false;
        try {
            // An existing connection returns true at once, without scanning or updating mUsbDev1.
            if (mUsbDriver.isConnected()) {
                return true;
            }
            HashMap<String, UsbDevice> deviceList = mUsbManager
                    .getDeviceList();

            // The first match in the map's iteration order is taken, so with several printers
            // attached, which one is chosen is not fixed.
            for (UsbDevice device : deviceList.values()) {
                if (((device.getProductId() == PID11 && device.getVendorId() == VENDORID)) ||
                        ((device.getProductId() == PID13) && (device.getVendorId() == VENDORID)) ||
                        ((device.getProductId() == PID15) && (device.getVendorId() == VENDORID))) {
                    usbDevice = device;
                    break;
                }
            }

            if (usbDevice != null) {
                // The driver's attach check gates the open; false skips straight to returning
                // false.
                open = mUsbDriver.usbAttached(usbDevice);
            }
        } catch (Exception e) {
            // Any exception here yields false, including one thrown because attach never created
            // the driver or manager.
            AppLogger.e("printer connect status error : %s", e.getMessage());
            return false;
        }

        if (open) {
            try {
                result = mUsbDriver.openUsbDevice(usbDevice);
                if (result) {
                    // Opening a PID13 or PID15 device returns true but leaves mUsbDev1 unchanged.
                    if (usbDevice.getProductId() == PID11) {
                        mUsbDev1 = usbDevice;
                    }
                    AppLogger.e("printer connect status error : %s", "usb success");
                } else {
                    AppLogger.e("printer connect status error : %s", "usb failed");
                }
            } catch (Exception e) {
                AppLogger.e("printer connect status error : %s", e.getMessage());
                result = false;
            }
        }
        return result;
    }

    private void setClean() {

        // The clean command goes through the driver's default write, with no device argument.
        byte bytes[] = PrintCmd.SetClean();
        mUsbDriver.write(bytes);

    }

    private void setFeedCut(int mode, UsbDevice usbDevice) {
        // Feeds 5 lines, then sends the cut in the given mode, with both writes addressed to the
        // given device.
        byte bytes[] = PrintCmd.PrintFeedline(5);
        mUsbDriver.write(bytes, usbDevice);
        bytes = PrintCmd.PrintCutpaper(mode);
        mUsbDriver.write(bytes, usbDevice);

    }

    private void setFeedCut(int mode) {
        // Same feed-and-cut sequence, sent through the driver's default write instead of to a
        // chosen device.
        byte bytes[] = PrintCmd.PrintFeedline(5);
        mUsbDriver.write(bytes);
        bytes = PrintCmd.PrintCutpaper(mode);
        mUsbDriver.write(bytes);

    }

    private void printSelfPageTest() {
        try {
            byte bytes[] = PrintCmd.PrintSelfcheck();

            // A null command array is skipped; any exception while building or writing is printed
            // and swallowed.
            if (bytes != null) {
                mUsbDriver.write(bytes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onPrintFinish();

        /**
         * Receives the raw status code, not checkStatus's 0 or -1, in the form getErrorMessage
         * accepts.
         */
        void onPrinterError(int status);
    }

    /**
     * Maps a raw code to a string resource ID; 0, 2 and any unlisted code fall through to
     * printer_error_def.
     */
    public static int getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return R.string.printer_error_1;
            case 3:
                return R.string.printer_error_3;
            case 4:
                return R.string.printer_error_4;
            case 5:
                return R.string.printer_error_5;
            case 6:
                return R.string.printer_error_6;
            case 7:
                return R.string.printer_error_7;
            case 8:
                return R.string.printer_error_8;
            default:
                return R.string.printer_error_def;
        }
    }

    /**
     * Callers here pass checkStatus's collapsed 0 or -1, so only normal or Abnormal appear in
     * these log lines.
     */
    private static String getStatusText(int errorCode) {
        switch (errorCode) {
            case 0:
                return ("normal");
            case 1:
                return ("Printer not connected or not powered");
            case 3:
                return ("Printer head is open");
            case 4:
                return ("Cutter has not reset");
            case 5:
                return ("Printer head overheat");
            case 6:
                return ("Black mark error");
            case 7:
                return ("Paper exhaust");
            case 8:
                return ("Paper is going to finish");
            default:
                return ("Abnormal");
        }
    }
}
