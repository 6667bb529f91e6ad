/*
 * Runs the main screen end to end under Robolectric. setUp starts the QueueService from the stubs
 * data file, pairs the device's key chain, picks PRINTER_TYPE_MA_SUNG, attaches a USB device, and
 * opens MainActivity from the intent PairingActivity starts. It then waits until the printer error
 * banner is hidden. Tests steer the printer by writing words such as paper_out or ready into the
 * file named by printer.state. Printed tickets show up as numbered PNGs in the printer.out folder.
 * Each ticket is taken by pressing C, 4 and OK, and the checks look at the files, the service
 * state, the keypad text and the banner.
 */
package com.almevik.queuekiosk.ui.main;

import static com.almevik.queuekiosk.ui.pairing.PairingActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.print.EpsonPrinterManager;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.ui.pairing.PairingActivity;
import com.almevik.queuekiosk.util.PrintUtils;
import com.almevik.stubs.queueservice.QueueService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Taking a ticket on the main screen of a device paired with the queue-service stand-in, with a
 * MaSung printer plugged in and paired, or an Epson one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPrintTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private QueueService service;
    private File out;
    private File state;
    private MainActivity activity;

    @Before
    public void pairAndOpenTheMainScreen() throws Exception {
        // Runs first, before any property, service or activity is set up.
        LaunchApp.preparePlatform();
        out = tmp.newFolder();
        state = tmp.newFile();
        // All three properties are set before the service starts and before any activity is built,
        // so the printer code sees them from its first use.
        System.setProperty("printer.out", out.getPath());
        System.setProperty("printer.state", state.getPath());
        System.setProperty("epson.printers", "TM-T88VII=USB:/dev/bus/usb/001/004");
        // The trust store path is read from the standard javax.net.ssl.trustStore system property,
        // which must be set for the test run.
        service = QueueService.start(443, 0, Paths.get("stubs/queue-service/data.json"),
                Paths.get(System.getProperty("javax.net.ssl.trustStore")));
        service.pair(QueueKiosk.get(app).getDataManager().getDeviceKeyChain());
        // Saved before MainActivity is built, so the screen starts with this printer type.
        PrintUtils.savePrinterType(app, PrintUtils.PRINTER_TYPE_MA_SUNG);
        LaunchApp.usb("attach");
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();
        await(() -> shadowOf(pairing).peekNextStartedActivity() != null);
        // Taken before MainActivity is set up, so 2500 ms later is safely past the first health
        // check that runs 2 s after attach.
        long attached = System.currentTimeMillis();
        // MainActivity is built from the intent PairingActivity tried to start, so it receives
        // whatever extras pairing passed on.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(pairing).getNextStartedActivity()).setup().get();
        // The health check first runs 2 s after the presenter attaches; on a slow machine that can
        // be before setUp has plugged the printer in, and OK is refused until a later check finds
        // it ready.
        View error = activity.findViewById(R.id.printer_error_container);
        await(() -> System.currentTimeMillis() > attached + 2500);
        await(() -> !error.isShown());
    }

    @After
    public void stop() {
        // Stopping the service after each test lets the next setUp start it again.
        service.stop();
    }

    @Test
    public void okPrintsTheIssuedTicketAndAPrinterInErrorPrintsNothing() throws Exception {
        // The first ticket printed in this test is written as masung-001.png.
        takeTicketFor4();
        File printed = new File(out, "masung-001.png");
        await(printed::exists);
        assertEquals(576, ImageIO.read(printed).getWidth());
        // The digit 4 typed on the keypad reaches the service as the people count.
        assertTrue(service.state().toString().contains("people=4"));
        // the print's end unlocks and empties the keypad: the next OK takes a ticket at once
        Thread.sleep(300);
        // The sleep gives background work real time to post to the main looper; idle() then runs
        // those posted tasks so the keypad reset is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.num_input));
        // with one display language, and a printer driver that has to open the printer again
        QueueKiosk.get(app).getDataManager().setLanguageSetting(new ArrayList<>(Collections.singletonList(
                new DisplayLanguageSetting("en", true, 0))));
        PrinterManager.getInstance().attach(app, (PrinterManager.Callback) activity.mPresenter);
        takeTicketFor4();
        // A second ticket gets the next number, masung-002.png, which shows the re-attached driver
        // printed again.
        await(new File(out, "masung-002.png")::exists);

        Files.write(state.toPath(), "paper_out".getBytes());
        // As above, this gives the paper_out state time to reach the presenter before the next
        // ticket is taken.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        takeTicketFor4();
        await(() -> activity.findViewById(R.id.printer_error_container).isShown());
        // Still two files, so the ticket taken while the printer was in error printed nothing and
        // only showed the banner.
        assertEquals(2, out.list().length);
    }

    @Test
    public void epsonStatusEventsShowAndClearThePrinterError() throws Exception {
        // The device name and target match the epson.printers entry from setUp. A new MainActivity
        // is then built without an intent so it starts with the Epson type.
        PrintUtils.savePrinterType(app, PrintUtils.PRINTER_TYPE_EPSON);
        PrintUtils.saveEpsonPrinterDeviceName(app, "TM-T88VII");
        PrintUtils.saveEpsonPrinterTarget(app, "USB:/dev/bus/usb/001/004");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.printer_error_container);
        Files.write(state.toPath(), "paper_out".getBytes());
        await(error::isShown);
        assertEquals("Printer Paper Empty", text(R.id.printer_error));
        // the ticket is issued, and the printer's refusal replaces the status text
        takeTicketFor4();
        await(() -> !text(R.id.printer_error).equals("Printer Paper Empty"));
        // No file was written, so the refused print produced no image.
        assertEquals(0, out.list().length);

        Files.write(state.toPath(), "ready".getBytes());
        await(() -> !error.isShown());
        // a refused print leaves the keypad locked for its 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        takeTicketFor4();
        // The Epson output starts its own count, so this is epson-001.png even though tickets were
        // taken earlier.
        await(new File(out, "epson-001.png")::exists);

        // a ticket sent to a printer that is no longer connected reports the error
        List<String> errors = new ArrayList<>();
        EpsonPrinterManager.getInstance().disconnectPrinter(new EpsonPrinterManager.EpsonPrinterDisconnectCallback() {
            @Override
            public void onDisconnectSuccess() {
            }

            @Override
            public void onDisconnectError(String message) {
                errors.add(message);
            }
        });
        EpsonPrinterManager.getInstance().printTicket(activity, "Shop", "1 Road", "2000", "C9", "qr", 0, 3, 4,
                "en", null, null, new EpsonPrinterManager.EpsonPrinterPrintingCallback() {
                    @Override
                    public void onPrintingSuccess() {
                    }

                    @Override
                    public void onPrintingError(String message) {
                        errors.add(message);
                    }
                });
        // One message in total is expected, from the print sent after the disconnect. It is
        // checked right after printTicket returns, with no waiting, so the callbacks must have run
        // before that.
        assertEquals(1, errors.size());
    }

    @Test
    public void healthCheckShowsAndClearsThePrinterError() throws Exception {
        View error = activity.findViewById(R.id.printer_error_container);
        Files.write(state.toPath(), "cover_open".getBytes());
        await(error::isShown);
        // cover_open shows the general "Printer error" text rather than a specific one, unlike
        // paper_out on the Epson path.
        assertEquals("Printer error", text(R.id.printer_error));
        Files.write(state.toPath(), "paper_near_end".getBytes());
        // paper_near_end hides the banner, so a nearly empty roll is not treated as an error.
        await(() -> !error.isShown());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * C is pressed first so leftover digits do not join the 4, and OK submits a ticket for four
     * people.
     */
    private void takeTicketFor4() {
        activity.findViewById(R.id.padc).performClick();
        activity.findViewById(R.id.pad4).performClick();
        activity.findViewById(R.id.padok).performClick();
    }
}
