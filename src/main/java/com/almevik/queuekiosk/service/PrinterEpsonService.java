/*
 * A bound Android service that drives a single ePOS2 Printer object to print receipt bitmaps over
 * a USB path taken from the default shared preferences. Clients bind, fetch the instance through
 * LocalBinder, set the public callback fields, then call initPrinterService to create the printer,
 * connect, begin a transaction, check status and start monitoring. After that,
 * runPrintReceiptSequence queues an image and a cut and sends them, and disconnectPrinter tears
 * everything down. mPrinter and mExceptionMessage are shared by every step: the printer is reused
 * while non-null, and the message holds the latest failure text that init failures hand to
 * serviceCallback.
 */
package com.almevik.queuekiosk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.print.PrinterManager;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2.printer.StatusChangeListener;

public class PrinterEpsonService extends Service implements ReceiveListener, StatusChangeListener {
    /**
     * Set in onCreate through initData.
     */
    private Context context;

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    /**
     * Callbacks are optional: each is null-checked before use, so an unset field just means no
     * notification; they must be assigned before the calls whose results they should receive.
     */
    public PrinterEpsonServiceCallback serviceCallback;
    public PrinterEpsonPtrReceiveCallback ptrReceiveCallback;
    public PrinterEpsonStatusChangeCallback statusChangeCallback;

    /**
     * Action codes passed as the first argument of serviceCallback; initPrinterService reports
     * under ACTION_INIT_PRINTER_SERVICE.
     */
    public static final int ACTION_INIT_PRINTER_SERVICE = 0;
    public static final int ACTION_CHECK_PRINTER_STATUS = 1;
    public static final int ACTION_PRINT_RECEIPT = 2;
    public static final int ACTION_SELF_PRINT = 3;

    private static final String TAG = "PrinterEpsonService";
    static final String PRINTER_TAG = "Epson";

    /**
     * The one printer handle; null means not yet created or already finalized, and
     * initializeObject keeps an existing instance rather than replacing it.
     */
    private Printer mPrinter = null;

    /**
     * Overwritten by whichever step failed last, so its text describes the most recent failure
     * only.
     */
    private String mExceptionMessage = "";

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        try {
            context = getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the running service itself, so bound clients call its public methods directly.
         */
        public PrinterEpsonService getService() {
            // Return this instance so clients can call public methods
            return PrinterEpsonService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Steps run in the order create, connect, status check, monitor; each failure reports its own
     * request code (91, 92, 93) with the stored message and returns. Later failures undo the
     * earlier steps, so a retry starts from a fresh Printer.
     */
    public void initPrinterService() {
        log("initPrinterService started");
        if (!initializeObject()) {
            log("initPrinterService initializeObject fail");
            if (serviceCallback != null) {
                serviceCallback.fail(ACTION_INIT_PRINTER_SERVICE, 91,
                        "Initialize Object Fail:" + mExceptionMessage);
            }
            return;
        } else {
            log("initPrinterService initializeObject response");
        }

        if (!connectPrinter()) {
            log("initPrinterService connectPrinter fail");
            finalizeObject();
            if (serviceCallback != null) {
                serviceCallback.fail(ACTION_INIT_PRINTER_SERVICE, 92,
                        "exception message: " + mExceptionMessage + "\n" + "Connect Printer Fail");
            }
            return;
        } else {
            log("initPrinterService connectPrinter response");
        }

        // mPrinter is non-null here because connectPrinter returns false when it is null.
        PrinterStatusInfo status = mPrinter.getStatus();

        if (!isPrintable(status)) {
            log("initPrinterService isPrintable fail:" + status);
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }
            finalizeObject();
            if (serviceCallback != null) {
                serviceCallback.fail(ACTION_INIT_PRINTER_SERVICE, 93, makeErrorMessage(status) + "\n" + mExceptionMessage);
            }
            return;
        }

        // A monitoring failure is only recorded in mExceptionMessage; init still reports success
        // below.
        try {
            mPrinter.setInterval(3000);
            mPrinter.startMonitor();
        } catch (Epos2Exception e) {
            mExceptionMessage = "startMonitor exception: " + getExceptionErrorStatusMessage(e);
        }

        log("initPrinterService isPrintable true");
        if (serviceCallback != null) {
            serviceCallback.success(ACTION_INIT_PRINTER_SERVICE, true);
        }
    }

    /**
     * Registers this service as both the receive and the status listener, so printer events arrive
     * at onPtrReceive and onPtrStatusChange. Returns false only when the constructor or listener
     * setup throws Epos2Exception, and true when an instance already exists.
     */
    private boolean initializeObject() {
        log("initializeObject");
        try {
            if (mPrinter == null) {
                mPrinter = new Printer(25, 0, this);
                mPrinter.setReceiveEventListener(this);
                mPrinter.setStatusChangeEventListener(this);
                log("initializeObject Success");
            } else {
                log("mPrinter != null");
            }
        } catch (Epos2Exception e) {
            mExceptionMessage = "initializeObject Exception: " + getExceptionErrorStatusMessage(e);
            return false;
        }
        return true;
    }

    /**
     * Does not connect; it relies on the connection opened by initPrinterService. A build or send
     * failure drops the printer object through finalizeObject. Success clears the command buffer
     * so the next receipt starts from an empty buffer, and the print outcome arrives later through
     * onPtrReceive.
     */
    public boolean runPrintReceiptSequence(Bitmap bm1) {
        log(" runPrintReceiptSequence 1 (Bitmap bm1) ");
        if (!initializeObject()) {
            log("runPrintReceiptSequence 1 initializeObject fail");
            return false;
        }

        if (!createReceiptData(bm1)) {
            log("runPrintReceiptSequence 1 createReceiptData:fail");
            finalizeObject();
            return false;
        }

        if (!printerSendData()) {
            log("runPrintReceiptSequence 1 printerSendData:fail");
            finalizeObject();
            return false;
        }

        clearCommandBuffer();

        log("runPrintReceiptSequence 1 response");
        return true;
    }

    /**
     * Returns false when no printer object exists or the image cannot be added; addCut errors are
     * printed but still return true.
     */
    private boolean createReceiptData(Bitmap bm) {
        if (mPrinter == null) {
            return false;
        }

        try {
            // The bitmap is recycled only after addImage succeeds, so callers must not draw or
            // reuse it after this call.
            mPrinter.addImage(bm, 0, 0, bm.getWidth(), bm.getHeight(), 1, 0, 0, Printer.PARAM_DEFAULT, 2);
            bm.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A failed cut is logged but does not fail the receipt.
        try {
            mPrinter.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns false when no printer object exists or sendData throws.
     */
    private boolean printerSendData(){
        if (mPrinter == null) {
            log("printData mPrinter == null");
            return false;
        }

        try {
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Epos2Exception e) {
            log("printerSendData:"+e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Connects, checks status and sends queued data, disconnecting again when the printer is not
     * printable or sendData throws, so no half-open connection is left behind on those paths.
     */
    private boolean printData() {
        if (mPrinter == null) {
            log("printData mPrinter == null");
            return false;
        }

        if (!connectPrinter()) {
            log("printData !connectPrinter()");
            return false;
        }

        PrinterStatusInfo status = mPrinter.getStatus();

        dispPrinterWarnings(status);

        if (!isPrintable(status)) {
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }
            log("(!isPrintable(status)");
            return false;
        }

        log("printData !isPrintable("+status+")");
        try {
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception e) {
            try {
                mPrinter.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }
            log("Exception 2");
            return false;
        }

        return true;
    }

    private void clearCommandBuffer() {
        try {
            if (mPrinter != null) {
                mPrinter.clearCommandBuffer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears pending commands, unregisters the receive listener and drops the reference, so the
     * next initializeObject builds a new Printer. The status-change listener stays registered on
     * the old object.
     */
    private void finalizeObject() {
        log("finalizeObject");
        if (mPrinter == null) {
            return;
        }

        mPrinter.clearCommandBuffer();
        mPrinter.setReceiveEventListener(null);
        mPrinter = null;
    }

    private void dispPrinterWarnings(PrinterStatusInfo status) {
        if (status == null) {
            return;
        }

        status.getPaper();
        status.getBatteryLevel();
    }

    /**
     * Appends one string resource per detected condition, in this fixed order and with no
     * separator, and returns an empty string when none match. For example, an offline printer with
     * its cover open yields the offline text followed directly by the cover-open text.
     */
    private String makeErrorMessage(PrinterStatusInfo status) {

        String msg = "";

        if (status.getOnline() == Printer.FALSE) {
            msg += getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += getString(R.string.handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == 1) {
            msg += getString(R.string.handlingmsg_err_paper_feed);
        }
        if (status.getErrorStatus() == 1 || status.getErrorStatus() == 2) {
            msg += getString(R.string.handlingmsg_err_autocutter);
            msg += getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == 3) {
            msg += getString(R.string.handlingmsg_err_unrecover);
        }
        if (status.getErrorStatus() == 4) {
            if (status.getAutoRecoverError() == 0) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == 1) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == 2) {
                msg += getString(R.string.handlingmsg_err_overheat);
                msg += getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == 3) {
                msg += getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == 0) {
            msg += getString(R.string.handlingmsg_err_battery_real_end);
        }

        return msg;
    }

    /**
     * Needs both connection and online state to be other than FALSE. Connection is tested first,
     * so a printer that is both disconnected and offline reports only the connection message.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            mExceptionMessage = "isPrintable PrinterStatusInfo status is null";
            return false;
        }

        if (status.getConnection() == Printer.FALSE) {
            mExceptionMessage = "status connection FALSE";
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            mExceptionMessage = "status online Printer.FALSE";
            return false;
        }

        return true;
    }

    /**
     * Accepts only paths starting with "USB"; an empty or other path sets "Printer Path Error".
     * After connecting it begins a transaction, and if that fails it disconnects and returns
     * false, keeping the beginTransaction message unless disconnect also throws.
     */
    private boolean connectPrinter() {
        boolean isBeginTransaction = false;
        log("connectPrinter");
        if (mPrinter == null) {
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to an empty string when no path is stored, which takes the path-error branch
        // below.
        String printerPath=prefs.getString(PrinterManager.EPSON_DEFAULT_PATH,"");

        log("connectPrinter: printerPath:"+printerPath);

        if (!TextUtils.isEmpty(printerPath) && printerPath.startsWith("USB")) {
            try {
                log("connectPrinter:"+printerPath);
                mPrinter.connect(printerPath, Printer.PARAM_DEFAULT);
            } catch (Epos2Exception e) {
                mExceptionMessage = "connectPrinter Exception: " + getExceptionErrorStatusMessage(e);
                log("connectPrinter:" +mExceptionMessage+", "+e.getMessage());
                return false;
            }

            try {
                mPrinter.beginTransaction();
                isBeginTransaction = true;
            } catch (Epos2Exception e) {
                mExceptionMessage = "Printer Begin Transaction Exception: " + getExceptionErrorStatusMessage(e);
                log("connectPrinter:" +mExceptionMessage+", "+e.getMessage());
            }

            if (!isBeginTransaction) {
                try {
                    mPrinter.disconnect();
                } catch (Epos2Exception e) {
                    mExceptionMessage = "Printer Not Begin Transaction Exception: " + getExceptionErrorStatusMessage(e);
                    return false;
                }
                return false;
            }
        } else {
            mExceptionMessage = "Printer Path Error";
            return false;
        }

        return true;
    }

    /**
     * Maps each event to a message and a flag for whether it leaves the printer usable; an
     * unlisted event type yields an empty message and false.
     */
    @Override
    public void onPtrStatusChange(Printer printer, int eventType) {
        String eventMsg = "";
        // true for events that leave the printer usable
        boolean isSuccess = false;

        switch (eventType) {
            case Printer.EVENT_ONLINE:
                eventMsg = "Printer Online";
                isSuccess = true;
                break;
            case Printer.EVENT_OFFLINE:
                eventMsg = "Printer Offline";
                break;
            case 2:
                eventMsg = "Printer Power Off";
                break;
            case 3:
                eventMsg = "Printer Cover Close";
                isSuccess = true;
                break;
            case Printer.EVENT_COVER_OPEN:
                eventMsg = "Printer Cover Open";
                break;
            case Printer.EVENT_PAPER_OK:
                eventMsg = "Printer Paper OK";
                isSuccess = true;
                break;
            case Printer.EVENT_PAPER_NEAR_END:
                eventMsg = "Printer Paper Near End";
                isSuccess = true;
                break;
            case Printer.EVENT_PAPER_EMPTY:
                eventMsg = "Printer Paper Empty";
                break;
            case 8:
                eventMsg = "Printer Drawer High";
                isSuccess = true;
                break;
            case 9:
                eventMsg = "Printer Drawer Low";
                break;
            case 10:
                eventMsg = "Printer Battery Enough";
                isSuccess = true;
                break;
            case 11:
                eventMsg = "Printer Battery Empty";
                break;
            default:
                break;
        }

        log("onPtrStatusChange: ["+eventType+"] " + eventMsg);

        if (statusChangeCallback != null) {
            statusChangeCallback.response(isSuccess, eventType, eventMsg);
        }
    }

    @Override
    public void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId) {
        log("onPtrReceive code:"+code);

        log("onPtrReceive PrinterStatusInfo isPrintable:"+ isPrintable(status));
        log("onPtrReceive printJobId:"+printJobId);

        // Result code 0 is treated as success.
        boolean isSuccess = code == 0;
        // Java evaluates arguments left to right, so isPrintable runs again before
        // mExceptionMessage is read. The callback therefore gets an empty string when the status
        // is printable and isPrintable's reason otherwise.
        mExceptionMessage = "";

        if (ptrReceiveCallback != null) {
            ptrReceiveCallback.response(isSuccess, isPrintable(status), mExceptionMessage);
        }
    }

    /**
     * Undoes init in reverse order: end transaction, stop monitor, disconnect. Each exception is
     * only logged and the next step still runs, so finalizeObject is reached whenever a printer
     * exists.
     */
    public void disconnectPrinter() {
        log("disconnectPrinter");
        if (mPrinter == null) {
            return;
        }

        try {
            mPrinter.endTransaction();
        } catch (Epos2Exception e) {
            log("disconnectPrinter endTransaction Exception:" + getExceptionErrorStatusMessage(e));
        }

        try {
            mPrinter.stopMonitor();
        } catch (Epos2Exception e) {
            log("disconnectPrinter stopMonitor Exception:" + getExceptionErrorStatusMessage(e));
        }

        try {
            mPrinter.disconnect();
        } catch (Epos2Exception e) {
            log("disconnectPrinter disconnect Exception:" + getExceptionErrorStatusMessage(e));
        }

        finalizeObject();
    }

    /**
     * fail receives the action code plus a request code that names the failed stage (91 create, 92
     * connect, 93 not printable) and a readable message.
     */
    public interface PrinterEpsonServiceCallback {
        void success(int action, boolean isPrintable);

        void fail(int action, int request, String msg);
    }

    /**
     * isSuccess reflects the result code, isPrintable the reported status, and msg the isPrintable
     * reason or an empty string.
     */
    public interface PrinterEpsonPtrReceiveCallback {
        void response(boolean isSuccess, boolean isPrintable, String msg);
    }

    /**
     * code is the raw event type from onPtrStatusChange, and msg is empty for event types it does
     * not name.
     */
    public interface PrinterEpsonStatusChangeCallback {
        void response(boolean isSuccess, int code, String msg);
    }

    /**
     * Writes at error level under the "Printer" tag, with the class name prefixed.
     */
    private void log(String msg) {
        Log.e("Printer", "[PrinterEpsonService]" + msg);
    }

    /**
     * Builds val NUL characters and replaces each with input; for example repeat("-", 3) gives
     * "---", and val 0 gives "". A negative val throws NegativeArraySizeException.
     */
    protected String repeat(String input, int val) {
        char[] chars = new char[val];
        return new String(chars).replace("\0", input);
    }

    /**
     * Turns an Epos2Exception error status into its constant name; any unmatched status falls
     * through to "Unknown error status:" followed by the number, and a null argument gets a fixed
     * text.
     */
    public static String getExceptionErrorStatusMessage(Epos2Exception value) {
        if (value == null) {
            return "Epos2Exception is null";
        }
        String work = "Unknown error status:" + value.getErrorStatus();
        switch (value.getErrorStatus()) {
            case 1:
                work = "ERR_PARAM";
                break;
            case 2:
                work = "ERR_CONNECT";
                break;
            case 3:
                work = "ERR_TIMEOUT";
                break;
            case 4:
                work = "ERR_MEMORY";
                break;
            case 5:
                work = "ERR_ILLEGAL";
                break;
            case 6:
                work = "ERR_PROCESSING";
                break;
            case 7:
                work = "ERR_NOT_FOUND";
                break;
            case 8:
                work = "ERR_IN_USE";
                break;
            case 9:
                work = "ERR_TYPE_INVALID";
                break;
            case 10:
                work = "ERR_DISCONNECT";
                break;
            case 11:
                work = "ERR_ALREADY_OPENED";
                break;
            case 12:
                work = "ERR_ALREADY_USED";
                break;
            case 13:
                work = "ERR_BOX_COUNT_OVER";
                break;
            case 14:
                work = "ERR_BOX_CLIENT_OVER";
                break;
            case 15:
                work = "ERR_UNSUPPORTED";
                break;
            case 255:
                work = "ERR_FAILURE";
                break;
            default:
                break;
        }
        return work;
    }
}
