/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;

public class Printer {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int CUT_FEED = 1;

    private final PrinterStatusInfo mStatus = new PrinterStatusInfo();
    private ReceiveListener mReceiveListener;
    private StatusChangeListener mStatusChangeListener;

    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
    }

    public void connect(String target, int timeout) throws Epos2Exception {
    }

    public void disconnect() throws Epos2Exception {
    }

    public void beginTransaction() throws Epos2Exception {
    }

    public void endTransaction() throws Epos2Exception {
    }

    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
    }

    public void addCut(int type) throws Epos2Exception {
    }

    public void sendData(int timeout) throws Epos2Exception {
    }

    public void clearCommandBuffer() {
    }

    public void startMonitor() throws Epos2Exception {
    }

    public void stopMonitor() throws Epos2Exception {
    }

    public void setInterval(int interval) throws Epos2Exception {
    }

    public PrinterStatusInfo getStatus() {
        return mStatus;
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        mReceiveListener = listener;
    }

    public void setStatusChangeEventListener(StatusChangeListener listener) {
        mStatusChangeListener = listener;
    }
}
