/*
 * Wraps the Epson ePOS2 SDK to find, connect to, monitor, print on and disconnect a receipt
 * printer through one shared instance. A scan forwards each device the SDK reports to the callback
 * that startScanPrinter stored, and a timer posted on the handler ends the scan after six seconds.
 * Connecting builds a Printer from a name-to-model table and registers this object as its receive
 * and status listener. Printing renders a bitmap, queues it with a cut and sends it, but the
 * outcome arrives later in onPtrReceive. Each kind of callback sits in its own single field, which
 * is cleared once it has reported; release clears them all.
 */
package com.almevik.queuekiosk.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.almevik.queuekiosk.service.PrinterEpsonService;
import com.almevik.queuekiosk.util.PrintUtils;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;

import timber.log.Timber;

public class EpsonPrinterManager implements ReceiveListener, StatusChangeListener {
    public static final String TAG = "EpsonPrinterManager";
    /**
     * Runs for every device the SDK finds. Once the scan callback has been cleared by the timeout
     * or an error, later results are only logged.
     */
    private final DiscoveryListener discoveryListener = deviceInfo -> {
        if (this.scanCallback != null) {
            this.scanCallback.onScanResult(deviceInfo);
        }
        Timber.tag(TAG).d("\nEpson Scan\nname: %s \ntarget: %s \ntype: %d",
                deviceInfo.getDeviceName(),
                deviceInfo.getTarget(), deviceInfo.getDeviceType());
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. Because the shared
     * instance is built when the class loads, that first load must happen on a thread with a
     * Looper, such as the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * The pending six-second scan timeout, kept so that a new scan or a failed start can remove it
     * from the handler.
     */
    private Runnable scanTimeoutRunnable;
    private static final EpsonPrinterManager instance = new EpsonPrinterManager();
    /**
     * Null until connectPrinter creates a Printer; only release sets it back to null.
     */
    private Printer printer;
    private final FilterOption mFilterOption = new FilterOption();
    /**
     * The connect callback stays set after a successful connect, so every later status event
     * reaches it until a failed connect or release clears it.
     */
    private EpsonPrinterConnectCallback epsonPrinterConnectCallback;
    private EpsonPrinterDisconnectCallback epsonPrinterDisconnectCallback;
    private EpsonPrinterScanCallback scanCallback;
    private EpsonPrinterPrintingCallback epsonPrinterPrintingCallback;

    public static EpsonPrinterManager getInstance() {
        return instance;
    }

    /**
     * Limits discovery to printers, applies the SDK's name filter and asks for USB device names to
     * be reported.
     */
    public EpsonPrinterManager() {
        mFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
        mFilterOption.setEpsonFilter(Discovery.FILTER_NAME);
        mFilterOption.setUsbDeviceName(Discovery.TRUE);
    }

    public interface EpsonPrinterScanCallback {
        void onScanResult(DeviceInfo deviceInfo);

        void onScanError(String message);

        void onScanTimeout();
    }

    /**
     * A second scan is refused while a scan callback is still set. Calling stopScan alone does not
     * clear it; the pending timeout still fires, reports onScanTimeout and then clears it.
     */
    public void startScanPrinter(Context context, EpsonPrinterScanCallback epsonPrinterScanCallback) {
        if (this.scanCallback != null) {
            Timber.tag(TAG).e("Please Stop Discovery Before");
            return;
        }
        // Removes any earlier timeout so it cannot end this new scan early.
        handler.removeCallbacks(scanTimeoutRunnable);
        scanTimeoutRunnable = null;
        scanTimeoutRunnable = () -> {
            stopScan();
            epsonPrinterScanCallback.onScanTimeout();
            this.scanCallback = null;
        };
        handler.postDelayed(scanTimeoutRunnable, 6000);
        // The callback is stored before Discovery.start, so devices reported during start are
        // already forwarded.
        this.scanCallback = epsonPrinterScanCallback;
        try {
            Discovery.start(context, mFilterOption, discoveryListener);
        } catch (Epos2Exception e) {
            e.printStackTrace();
            // Undoes the start: stops discovery, cancels the timeout and clears the callback after
            // reporting, so a later startScanPrinter is accepted.
            stopScan();
            handler.removeCallbacks(scanTimeoutRunnable);
            scanTimeoutRunnable = null;
            epsonPrinterScanCallback.onScanError(e.getMessage());
            this.scanCallback = null;
        }
    }

    public interface EpsonPrinterConnectCallback {
        void onConnectSuccess();

        void onConnectFail(String message);

        void onPrinterStatusError(String statusError);
    }

    /**
     * The callback is stored first because status events from startMonitor are routed to it.
     * Success is reported only after connect, beginTransaction and startMonitor all return without
     * throwing. On any failure the field is cleared before onConnectFail is called.
     */
    public void connectPrinter(Context context, String name, String target, EpsonPrinterConnectCallback epsonPrinterConnectCallback) {
        this.epsonPrinterConnectCallback = epsonPrinterConnectCallback;
        Timber.tag(TAG).d("Connect Printer: %s %s", name, target);
        // A name the table does not know yields -1, which takes the unsupported-model branch
        // without creating a Printer.
        int printerModel = getPrinterModel(name);
        if (printerModel != -1) {
            try {
                printer = new Printer(printerModel, 0, context);
                printer.setReceiveEventListener(this);
                printer.setStatusChangeEventListener(this);
                Timber.tag(TAG).d("Init Printer Success");
                printer.connect(target, Printer.PARAM_DEFAULT);
                printer.beginTransaction();
                // Monitoring is what makes the SDK call onPtrStatusChange below.
                printer.startMonitor();
                epsonPrinterConnectCallback.onConnectSuccess();
            } catch (Epos2Exception e) {
                e.printStackTrace();
                this.epsonPrinterConnectCallback = null;
                String message = PrinterEpsonService.getExceptionErrorStatusMessage(e);
                epsonPrinterConnectCallback.onConnectFail(message);
                Timber.tag(TAG).e("Init Printer Fail: %s", message);
            }
        } else {
            this.epsonPrinterConnectCallback = null;
            epsonPrinterConnectCallback.onConnectFail("NO SUPPORT THIS MODEL");
            Timber.tag(TAG).e("NO SUPPORT THIS MODEL");
        }
    }

    public interface EpsonPrinterPrintingCallback {
        void onPrintingSuccess();

        void onPrintingError(String message);
    }

    @Override
    public void onPtrReceive(Printer printer, int code, PrinterStatusInfo printerStatusInfo, String printJobId) {
        String message = getCodeText(code);
        if (code == 0) {
            if (epsonPrinterPrintingCallback != null) {
                epsonPrinterPrintingCallback.onPrintingSuccess();
                epsonPrinterPrintingCallback = null;
            }
        } else if (code != 13) { //printing
            if (epsonPrinterPrintingCallback != null) {
                epsonPrinterPrintingCallback.onPrintingError(message);
                epsonPrinterPrintingCallback = null;
            }
        }
        Timber.tag(TAG).d("onPtrReceive:\ncode %d\nmessage %s \nprinter job id %s", code, message, printJobId);
    }

    /**
     * Turns an SDK result code into a name for logging and error messages. A code with no case
     * becomes its decimal text, so 44 gives "44".
     */
    private String getCodeText(int code) {
        String codeText;
        switch (code) {
            case 0:
                codeText = "PRINT_SUCCESS";
                break;
            case 1:
                codeText = "ERR_TIMEOUT";
                break;
            case 2:
                codeText = "ERR_NOT_FOUND";
                break;
            case 3:
                codeText = "ERR_AUTORECOVER";
                break;
            case 4:
                codeText = "ERR_COVER_OPEN";
                break;
            case 5:
                codeText = "ERR_CUTTER";
                break;
            case 6:
                codeText = "ERR_MECHANICAL";
                break;
            case 7:
                codeText = "ERR_EMPTY";
                break;
            case 8:
                codeText = "ERR_UNRECOVERABLE";
                break;
            case 9:
                codeText = "ERR_SYSTEM";
                break;
            case 10:
                codeText = "ERR_PORT";
                break;
            case 12:
                codeText = "ERR_JOB_NOT_FOUND";
                break;
            case 13:
                codeText = "PRINTING";
                break;
            case 14:
                codeText = "ERR_SPOOLER";
                break;
            case 15:
                codeText = "ERR_BATTERY_LOW";
                break;
            case 16:
                codeText = "ERR_TOO_MANY_REQUESTS";
                break;
            case 17:
                codeText = "ERR_REQUEST_ENTITY_TOO_LARGE";
                break;
            case 18:
                codeText = "CODE_CANCELED";
                break;
            case 19:
                codeText = "ERR_NO_MICR_DATA";
                break;
            case 20:
                codeText = "ERR_ILLEGAL_LENGTH";
                break;
            case 21:
                codeText = "ERR_NO_MAGNETIC_DATA";
                break;
            case 22:
                codeText = "ERR_RECOGNITION";
                break;
            case 23:
                codeText = "ERR_READ";
                break;
            case 24:
                codeText = "ERR_NOISE_DETECTED";
                break;
            case 25:
                codeText = "ERR_PAPER_JAM";
                break;
            case 26:
                codeText = "ERR_PAPER_PULLED_OUT";
                break;
            case 27:
                codeText = "ERR_CANCEL_FAILED";
                break;
            case 28:
                codeText = "ERR_PAPER_TYPE";
                break;
            case 29:
                codeText = "ERR_WAIT_INSERTION";
                break;
            case 30:
                codeText = "ERR_ILLEGAL";
                break;
            case 31:
                codeText = "ERR_INSERTED";
                break;
            case 32:
                codeText = "ERR_WAIT_REMOVAL";
                break;
            case 33:
                codeText = "ERR_DEVICE_BUSY";
                break;
            case 34:
                codeText = "ERR_IN_USE";
                break;
            case 35:
                codeText = "ERR_CONNECT";
                break;
            case 36:
                // Besides naming the code, this case tells a waiting disconnect callback that the
                // disconnect succeeded.
                if (epsonPrinterDisconnectCallback != null) {
                    epsonPrinterDisconnectCallback.onDisconnectSuccess();
                }
                codeText = "ERR_DISCONNECT";
                break;
            case 37:
                codeText = "ERR_MEMORY";
                break;
            case 38:
                codeText = "ERR_PROCESSING";
                break;
            case 39:
                codeText = "ERR_PARAM";
                break;
            case 41:
                codeText = "ERR_DIFFERENT_MODEL";
                break;
            case 42:
                codeText = "ERR_DIFFERENT_VERSION";
                break;
            case 43:
                codeText = "ERR_DATA_CORRUPTED";
                break;
            case 45:
                codeText = "RETRY";
                break;
            case 255:
                codeText = "ERR_FAILURE";
                break;
            default:
                codeText = String.format("%d", code);
                break;
        }
        return codeText;
    }


    @Override
    public void onPtrStatusChange(Printer printer, int eventType) {
        boolean isSuccess = false;
        String eventName;
        switch (eventType) {
            case Printer.EVENT_OFFLINE:
                eventName = "Printer Offline";
                break;
            case Printer.EVENT_ONLINE:
                eventName = "Printer Online";
                isSuccess = true;
                break;
            case 2:
                eventName = "Printer Power Off";
                break;
            case Printer.EVENT_COVER_OPEN:
                eventName = "Printer Cover Open";
                break;
            case 3:
                eventName = "Printer Cover Close";
                isSuccess = true;
                break;
            case Printer.EVENT_PAPER_OK:
                eventName = "Printer Paper OK";
                isSuccess = true;
                break;
            case Printer.EVENT_PAPER_NEAR_END:
                eventName = "Printer Paper Near End";
                isSuccess = true;
                break;
            case Printer.EVENT_PAPER_EMPTY:
                eventName = "Printer Paper Empty";
                break;
            case 8:
                eventName = "Printer Drawer High";
                isSuccess = true;
                break;
            case 9:
                eventName = "Printer Drawer Low";
                break;
            case 10:
                eventName = "Printer Battery Enough";
                isSuccess = true;
                break;
            case 11:
                eventName = "Printer Battery Empty";
                break;
            default:
                eventName = "";
        }
        if (epsonPrinterConnectCallback != null) {
            // A recovered state reuses onConnectSuccess, so that callback can fire many times
            // after a single connect.
            if (isSuccess) {
                epsonPrinterConnectCallback.onConnectSuccess();
            } else {
                epsonPrinterConnectCallback.onPrinterStatusError(eventName);
            }
        }
        Timber.tag(TAG).d("onPtrStatusChange %s", eventName);
    }


    /**
     * Asks the printer for a fresh status on every call rather than keeping a flag.
     */
    public boolean isConnectedPrinter() {
        if (printer == null) return false;
        return printer.getStatus().getConnection() == Printer.TRUE;
    }

    /**
     * Does nothing, and calls no callback, when no printer was ever created. Each SDK step has its
     * own try, so a failing endTransaction or stopMonitor does not prevent disconnect. The
     * callback is held in the field while this runs so that a code 36 in onPtrReceive can also
     * reach it. Afterwards the field is cleared and queued commands are dropped; the printer
     * reference itself stays set.
     */
    public void disconnectPrinter(EpsonPrinterDisconnectCallback epsonPrinterDisconnectCallback) {
        if (printer == null) return;
        this.epsonPrinterDisconnectCallback = epsonPrinterDisconnectCallback;
        try {
            printer.endTransaction();
        } catch (Epos2Exception e) {
            Timber.e("disconnectPrinter endTransaction Exception: %s", PrinterEpsonService.getExceptionErrorStatusMessage(e));
        }
        try {
            printer.stopMonitor();
        } catch (Epos2Exception e) {
            Timber.e("disconnectPrinter stopMonitor Exception: %s", PrinterEpsonService.getExceptionErrorStatusMessage(e));
        }
        try {
            printer.disconnect();
            epsonPrinterDisconnectCallback.onDisconnectSuccess();
        } catch (Epos2Exception e) {
            String message = PrinterEpsonService.getExceptionErrorStatusMessage(e);
            Timber.e("disconnectPrinter disconnect Exception: %s", message);
            epsonPrinterDisconnectCallback.onDisconnectError(message);
        }
        this.epsonPrinterDisconnectCallback = null;
        printer.clearCommandBuffer();
    }


    public interface EpsonPrinterDisconnectCallback {
        void onDisconnectSuccess();

        void onDisconnectError(String message);
    }

    /**
     * Retries at once for as long as the SDK reports ERR_PROCESSING, and stops on success or after
     * logging any other error.
     */
    public void stopScan() {
        while (true) {
            try {
                Discovery.stop();
                break;
            } catch (Epos2Exception e) {
                if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                    Timber.tag(TAG).e("stopScan: %s", e.getMessage());
                    break;
                }
            }
        }
    }


    /**
     * Does nothing, and calls no callback, when no printer exists. A successful send reports
     * nothing here; success or failure arrives later through onPtrReceive.
     */
    public void printTestPage(Context context, EpsonPrinterPrintingCallback epsonPrinterPrintingCallback) {
        if (printer != null) {
            Timber.tag(TAG).d("printTestPage");
            this.epsonPrinterPrintingCallback = epsonPrinterPrintingCallback;
            Bitmap bitmap = PrintUtils.createTestPrint(context);

            try {
                // Adds the whole bitmap, starting from its top-left corner, to the printer's
                // command buffer.
                printer.addImage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 1, 0,
                        0, Printer.PARAM_DEFAULT, 2);
                // The bitmap is recycled as soon as it has been added and is not touched again.
                bitmap.recycle();
                printer.addCut(Printer.CUT_FEED);
                printer.sendData(Printer.PARAM_DEFAULT);
                // Clearing after sendData leaves an empty buffer for the next job.
                printer.clearCommandBuffer();
            } catch (Exception e) {
                Timber.tag(TAG).e("sendData %s", e.getMessage());
                this.epsonPrinterPrintingCallback.onPrintingError(e.getMessage());
                this.epsonPrinterPrintingCallback = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as printTestPage; only the bitmap differs, built from the ticket
     * fields by PrintUtils.createTicket.
     */
    public void printTicket(Context context, String restaurantName, String restaurantAddress, String restaurantPhone, String ticketNumber, String qrContent, long creationTime, int expiry, int numberOfPeople, String firstLocale, String secondLocale, String customMessage, EpsonPrinterPrintingCallback epsonPrinterPrintingCallback) {
        if (printer != null) {
            this.epsonPrinterPrintingCallback = epsonPrinterPrintingCallback;
            Bitmap bitmap = PrintUtils.createTicket(context, restaurantName, restaurantAddress, restaurantPhone, ticketNumber, qrContent, creationTime, expiry, numberOfPeople, firstLocale, secondLocale, customMessage);

            try {
                printer.addImage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 1, 0,
                        0, Printer.PARAM_DEFAULT, 2);
                bitmap.recycle();
                printer.addCut(Printer.CUT_FEED);
                printer.sendData(Printer.PARAM_DEFAULT);
                printer.clearCommandBuffer();
            } catch (Exception e) {
                Timber.tag(TAG).e("sendData %s", e.getMessage());
                this.epsonPrinterPrintingCallback.onPrintingError(e.getMessage());
                this.epsonPrinterPrintingCallback = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops every callback so no further notifications are delivered, and detaches only the
     * receive listener before dropping the printer. It does not disconnect, so disconnectPrinter
     * must run first if the connection should be closed.
     */
    public void release() {
        this.scanCallback = null;
        this.epsonPrinterConnectCallback = null;
        this.epsonPrinterPrintingCallback = null;
        this.epsonPrinterDisconnectCallback = null;
        if (printer != null) {
            printer.setReceiveEventListener(null);
            printer = null;
        }
    }

    /**
     * Matching ignores case because the name is upper-cased, so "tm-t88vi" returns 12. The
     * returned value is passed as the model argument of the Printer constructor. Any name without
     * a case returns -1, and a null name throws NullPointerException from toUpperCase.
     */
    private int getPrinterModel(String name) {
        switch (name.toUpperCase()) {
            case "TM-M30 BLUETOOTH":
                return 1;
            case "TM-M30II":
                return 1;
            case "TM-M30":
                return 1;
            case "TM-T88":
                return 12;
            case "TM-T88VI":
                return 12;
            case "TM-T88VII":
                return 25;
            case "TM-U220":
                return 15;
            default:
                return -1;
        }

    }

}
