/*
 * Tests PrinterEpsonService under Robolectric by creating it, getting it back through its
 * LocalBinder, and turning every callback into a string in a shared reports list. Each test sets
 * the printer.out and epson.printers system properties and the sp_printer_path preference before
 * calling initPrinterService. The assertions then check the order of those reports and the PNG
 * files written into the output folder.
 */
package com.almevik.queuekiosk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PrinterEpsonServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * bind() fills this list, so index 0 is the first callback fired; JUnit builds a new test
     * instance for each method, so it starts empty each time.
     */
    private final List<String> reports = new ArrayList<>();

    @Test
    public void boundServiceConnectsPrintsAndDisconnects() throws Exception {
        File out = tmp.newFolder();
        System.setProperty("printer.out", out.getPath());
        // The sp_printer_path saved below holds the same USB target registered here, which is what
        // lets init succeed.
        System.setProperty("epson.printers", "TM-T88VII=USB:/dev/bus/usb/001/004");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_printer_path", "USB:/dev/bus/usb/001/004").commit();
        PrinterEpsonService service = bind();

        service.initPrinterService();
        // The format comes from success() in bind(): action 0 and isPrintable true.
        assertEquals("success 0 true", reports.get(0));

        // A 4x2 white image with one black pixel at (1,1); the check below reads (0,1) and (1,1)
        // back from the saved PNG, so pixel positions must survive the save unchanged.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(1, 1, Color.BLACK);
        assertTrue(service.runPrintReceiptSequence(bitmap));
        assertEquals("printed true true", reports.get(1));
        BufferedImage kept = ImageIO.read(new File(out, "epson-001.png"));
        assertEquals(4, kept.getWidth());
        assertEquals(2, kept.getHeight());
        assertArrayEquals(new int[]{Color.WHITE, Color.BLACK}, new int[]{kept.getRGB(0, 1), kept.getRGB(1, 1)});

        // once closed, nothing more is printed
        service.disconnectPrinter();
        // After disconnecting, a print returns false and the folder still holds only
        // epson-001.png.
        assertFalse(service.runPrintReceiptSequence(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)));
        assertEquals(1, out.list().length);
    }

    /**
     * The first init runs before this test saves any sp_printer_path, and the second runs with a
     * bus path that differs from the registered target; the two reports are expected in that
     * order.
     */
    @Test
    public void initReportsTheFailingStage() {
        System.setProperty("epson.printers", "TM-T88VII=USB:/dev/bus/usb/001/004");
        PrinterEpsonService service = bind();
        service.initPrinterService();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_printer_path", "USB:/dev/bus/usb/009/009").commit();
        service.initPrinterService();
        // "fail 0 92" is exactly 9 characters, so only the prefix is compared and the message text
        // is checked separately below.
        assertEquals("fail 0 92", reports.get(0).substring(0, 9));
        assertTrue(reports.get(0).contains("Printer Path Error"));
        assertTrue(reports.get(1).contains("ERR_CONNECT"));
    }

    /**
     * Both callback fields are set here, so a test must call this before init or print to have
     * anything recorded.
     */
    private PrinterEpsonService bind() {
        PrinterEpsonService created = Robolectric.buildService(PrinterEpsonService.class).create().get();
        PrinterEpsonService service = ((PrinterEpsonService.LocalBinder) created.onBind(new Intent())).getService();
        service.serviceCallback = new PrinterEpsonService.PrinterEpsonServiceCallback() {
            @Override
            public void success(int action, boolean isPrintable) {
                reports.add("success " + action + " " + isPrintable);
            }

            @Override
            public void fail(int action, int request, String msg) {
                reports.add("fail " + action + " " + request + " " + msg);
            }
        };
        // The msg argument is dropped; only the two flags are recorded.
        service.ptrReceiveCallback = (isSuccess, isPrintable, msg) -> reports.add("printed " + isSuccess + " " + isPrintable);
        return service;
    }
}
