/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2;

public class Epos2Exception extends Exception {

    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;
    public static final int ERR_PROCESSING = 6;

    private final int mErrorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2 error " + errorStatus);
        mErrorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return mErrorStatus;
    }
}
