/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.printer;

public interface StatusChangeListener {
    void onPtrStatusChange(Printer printer, int eventType);
}
