/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 * Connects only to a target that Discovery lists (-Depson.printers), else ERR_CONNECT; keeps its
 * status; sendData keeps each image added since the last clearCommandBuffer as epson-NNN.png
 * (PrintOut), then reports onPtrReceive code 0.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.almevik.stubs.printer.PrintOut;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;

import java.util.ArrayList;
import java.util.List;

public class Printer {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int CUT_FEED = 1;

    private final PrinterStatusInfo mStatus = new PrinterStatusInfo();
    private ReceiveListener mReceiveListener;
    private StatusChangeListener mStatusChangeListener;
    private final List<Bitmap> mImages = new ArrayList<>();
    private int mJobs;

    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
    }

    public void connect(String target, int timeout) throws Epos2Exception {
        for (DeviceInfo printer : Discovery.listed()) {
            if (printer.getTarget().equals(target)) {
                setConnected(TRUE);
                return;
            }
        }
        throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
    }

    public void disconnect() throws Epos2Exception {
        checkConnected();
        setConnected(FALSE);
    }

    public void beginTransaction() throws Epos2Exception {
        checkConnected();
    }

    public void endTransaction() throws Epos2Exception {
        checkConnected();
    }

    /** Keeps a copy: callers recycle the bitmap right after. */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        mImages.add(data.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void addCut(int type) throws Epos2Exception {
    }

    public void sendData(int timeout) throws Epos2Exception {
        checkConnected();
        for (Bitmap image : mImages) {
            PrintOut.keep(image, "epson");
        }
        if (mReceiveListener != null) {
            mReceiveListener.onPtrReceive(this, 0, mStatus, "job" + ++mJobs);
        }
    }

    public void clearCommandBuffer() {
        mImages.clear();
    }

    public void startMonitor() throws Epos2Exception {
        checkConnected();
    }

    public void stopMonitor() throws Epos2Exception {
        checkConnected();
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

    private void checkConnected() throws Epos2Exception {
        if (mStatus.connection != TRUE) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
    }

    /** Online with paper while connected. */
    private void setConnected(int connected) {
        mStatus.connection = connected;
        mStatus.online = connected;
    }
}
