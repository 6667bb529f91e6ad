/*
 * Static logging facade: each method forwards its message, format arguments and optional Throwable
 * unchanged to the Timber call of the same level (debug, info, warn or error).
 */
package com.almevik.queuekiosk.util;

import timber.log.Timber;

public class AppLogger {

    public static void init() {
    }

    /**
     * The message is a format string and Timber fills in args; the Throwable overloads also attach
     * the exception to the log entry.
     */
    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
