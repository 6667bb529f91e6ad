/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 * Connects only to a target that Discovery lists (-Depson.printers), else ERR_CONNECT; keeps its
 * status; sendData keeps each image added since the last clearCommandBuffer as epson-NNN.png
 * (PrintOut), then reports onPtrReceive code 0. The printer's state is the word in the
 * -Dprinter.state file (PrintOut.state, the MaSung stand-in's words): while it monitors, every
 * setInterval milliseconds, a changed word reaches the status listener as its event (paper_out:
 * paper empty, cover_open: cover open, paper_near_end: near end, ready: paper OK after a paper
 * state, else online; any other word: offline), and getStatus follows it. sendData in a state that
 * cannot print keeps nothing and reports the error code (paper_out: ERR_EMPTY, cover_open:
 * ERR_COVER_OPEN, cutter_error: ERR_CUTTER, overheat: ERR_AUTORECOVER, else ERR_TIMEOUT).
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
import java.util.Timer;
import java.util.TimerTask;

public class Printer {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int CUT_FEED = 1;
    public static final int EVENT_ONLINE = 0;
    public static final int EVENT_OFFLINE = 1;
    public static final int EVENT_COVER_OPEN = 4;
    public static final int EVENT_PAPER_OK = 5;
    public static final int EVENT_PAPER_NEAR_END = 6;
    public static final int EVENT_PAPER_EMPTY = 7;
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;

    private final PrinterStatusInfo mStatus = new PrinterStatusInfo();
    private ReceiveListener mReceiveListener;
    private StatusChangeListener mStatusChangeListener;
    private final List<Bitmap> mImages = new ArrayList<>();
    private int mJobs;
    private int mInterval = 3000;
    private String mState = "ready";
    private Timer mMonitor;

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
        stopMonitor();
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
        String state = PrintOut.state();
        setStatus(state);
        int code = errorCode(state);
        if (code == 0) {
            for (Bitmap image : mImages) {
                PrintOut.keep(image, "epson");
            }
        }
        if (mReceiveListener != null) {
            mReceiveListener.onPtrReceive(this, code, mStatus, "job" + ++mJobs);
        }
    }

    public void clearCommandBuffer() {
        mImages.clear();
    }

    public synchronized void startMonitor() throws Epos2Exception {
        checkConnected();
        if (mMonitor != null) {
            return;
        }
        mMonitor = new Timer("epson-monitor", true);
        mMonitor.schedule(new TimerTask() {
            @Override
            public void run() {
                String previous = mState;
                String state = PrintOut.state();
                if (!state.equals(previous)) {
                    mState = state;
                    setStatus(state);
                    if (mStatusChangeListener != null) {
                        mStatusChangeListener.onPtrStatusChange(Printer.this, event(previous, state));
                    }
                }
            }
        }, mInterval, mInterval);
    }

    public synchronized void stopMonitor() throws Epos2Exception {
        checkConnected();
        if (mMonitor != null) {
            mMonitor.cancel();
            mMonitor = null;
        }
    }

    public void setInterval(int interval) throws Epos2Exception {
        if (interval != PARAM_DEFAULT) {
            mInterval = interval;
        }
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

    /**
     * Online while connected, as the state file allows. The monitor starts from "ready", so it
     * reports a state that is not.
     */
    private void setConnected(int connected) {
        mStatus.connection = connected;
        mState = "ready";
        setStatus(connected == TRUE ? PrintOut.state() : "offline");
    }

    private void setStatus(String state) {
        mStatus.online = errorCode(state) == 0 ? TRUE : FALSE;
        mStatus.coverOpen = state.equals("cover_open") ? TRUE : FALSE;
        mStatus.paper = state.equals("paper_out") ? PAPER_EMPTY : state.equals("paper_near_end") ? PAPER_NEAR_END : 0;
    }

    private static int event(String previous, String state) {
        switch (state) {
            case "ready":
                return previous.startsWith("paper_") ? EVENT_PAPER_OK : EVENT_ONLINE;
            case "paper_near_end":
                return EVENT_PAPER_NEAR_END;
            case "paper_out":
                return EVENT_PAPER_EMPTY;
            case "cover_open":
                return EVENT_COVER_OPEN;
            default:
                return EVENT_OFFLINE;
        }
    }

    /** 0 where the printer prints, else the code its receive event reports. */
    private static int errorCode(String state) {
        if (PrintOut.printable(state)) {
            return 0;
        }
        switch (state) {
            case "paper_out":
                return 7;
            case "cover_open":
                return 4;
            case "cutter_error":
                return 5;
            case "overheat":
                return 3;
            default:
                return 1;
        }
    }
}
