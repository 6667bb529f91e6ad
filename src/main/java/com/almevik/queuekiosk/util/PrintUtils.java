/*
 * Renders tickets to bitmaps for printing and keeps printer pairing details in the default shared
 * preferences. createTicket and createTestPrint each build a TicketView, measure and lay it out at
 * its natural size, and draw it into an ARGB bitmap; getPixelsByBitmap then flattens a bitmap into
 * int pixels. The printer type, Epson target and Epson device name are stored as strings under
 * fixed keys and read back with "" as the default. The paired checks compare the stored type with
 * the two PRINTER_TYPE constants.
 */
package com.almevik.queuekiosk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.almevik.queuekiosk.ui.TicketView;

public class PrintUtils {

    /**
     * These are the values stored under KEY_PRINTER_TYPE; the isPaired methods compare against
     * these exact strings.
     */
    public static final String PRINTER_TYPE_MA_SUNG = "PRINTER_TYPE_MA_SUNG";
    public static final String PRINTER_TYPE_EPSON = "PRINTER_TYPE_EPSON";

    private static final String KEY_EPSON_PRINTER_TARGET = "KEY_EPSON_PRINTER_TARGET";
    private static final String KEY_EPSON_PRINTER_DEVICE_NAME = "KEY_EPSON_PRINTER_DEVICE_NAME";

    public static Bitmap createTestPrint(Context context) {
        View textView = TicketView.createTestPrintTicket(context);
        // UNSPECIFIED specs with size 0 impose no limit, so the view reports its own preferred
        // width and height.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so that child views have positions before drawing. The bitmap
        // takes the measured size, and a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        final Bitmap bmp = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Drawing onto a canvas backed by bmp writes the ticket into the bitmap without the view
        // being attached to a window.
        textView.draw(canvas);
        return bmp;
    }

    public static Bitmap createTicket(Context context,
                                      String restaurantName,
                                      String restaurantAddress,
                                      String restaurantPhone,
                                      String ticketNumber,
                                      String qrContent,
                                      long creationTime,
                                      int expiry,
                                      int numberOfPeople,
                                      String firstLocale,
                                      String secondLocale,
                                      String customMessage) {
        View textView = new TicketView(context,
                restaurantName,
                restaurantAddress,
                restaurantPhone,
                ticketNumber,
                qrContent,
                creationTime,
                expiry,
                numberOfPeople,
                firstLocale,
                secondLocale,
                customMessage);
        // Same offscreen measure, layout and draw sequence as createTestPrint, applied to a ticket
        // built from the given fields.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        final Bitmap bmp = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        textView.draw(canvas);
        return bmp;
    }

    public static int[] getPixelsByBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // One packed ARGB int per pixel in row-major order; e.g. a 3x2 bitmap yields 6 ints, row 0
        // first.
        int[] data = new int[width * height];
        // The stride equals the width, so rows are stored back to back from offset 0 with no gaps.
        bitmap.getPixels(data, 0, width, 0, 0, width, height);

        return data;
    }

    private static final String KEY_PRINTER_TYPE = "KEY_PRINTER_TYPE";

    public static void savePrinterType(Context context, String printerType) {
        // apply() writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_PRINTER_TYPE, printerType).apply();
    }

    public static String getPrinterType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_PRINTER_TYPE, "");
    }

    /**
     * False for a null context, an unsaved type ("") or the other printer's constant.
     */
    public static boolean isPairedMaSungPrinter(Context context) {
        if (context == null)
            return false;

        String printer = getPrinterType(context);
        if (!TextUtils.isEmpty(printer))
            return printer.equals(PRINTER_TYPE_MA_SUNG);

        return false;
    }

    public static boolean isPairedEpsonPrinter(Context context) {
        if (context == null)
            return false;

        String printer = getPrinterType(context);
        if (!TextUtils.isEmpty(printer))
            return printer.equals(PRINTER_TYPE_EPSON);

        return false;
    }

    public static void saveEpsonPrinterTarget(Context context, String epsonPrinterTarget) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_EPSON_PRINTER_TARGET, epsonPrinterTarget).apply();
    }

    public static String getEpsonPrinterTarget(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_EPSON_PRINTER_TARGET, "");
    }

    public static void saveEpsonPrinterDeviceName(Context context, String epsonPrinterName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_EPSON_PRINTER_DEVICE_NAME, epsonPrinterName).apply();
    }

    public static String getEpsonPrinterDeviceName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_EPSON_PRINTER_DEVICE_NAME, "");
    }
}
