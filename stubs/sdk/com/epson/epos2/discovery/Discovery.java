/*
 * Stand-in for the Epson ePOS2 SDK (not served here): only the members the app calls.
 */
package com.epson.epos2.discovery;

import android.content.Context;

import com.epson.epos2.Epos2Exception;

public class Discovery {

    public static final int TRUE = 1;
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;

    public static void start(Context context, FilterOption filterOption, DiscoveryListener listener) throws Epos2Exception {
    }

    public static void stop() throws Epos2Exception {
    }
}
