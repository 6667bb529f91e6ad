/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 * Discovery reports the printers that -Depson.printers lists, as NAME=TARGET pairs separated by
 * commas (e.g. TM-T88VII=USB:/dev/bus/usb/001/004); Printer connects only to a listed target.
 */
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

import java.util.ArrayList;
import java.util.List;

public class Discovery {

    public static final int TRUE = 1;
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;

    public static void start(Context context, FilterOption filterOption, DiscoveryListener listener) throws Epos2Exception {
        for (DeviceInfo printer : listed()) {
            listener.onDiscovery(printer);
        }
    }

    public static void stop() throws Epos2Exception {
    }

    /** The printers -Depson.printers lists. */
    public static List<DeviceInfo> listed() {
        List<DeviceInfo> printers = new ArrayList<>();
        for (String entry : System.getProperty("epson.printers", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                printers.add(new DeviceInfo(TYPE_PRINTER, entry.substring(eq + 1).trim(), entry.substring(0, eq).trim()));
            }
        }
        return printers;
    }
}
