/*
 * Checks how the app enters pairing: the launcher intent, the back key, the six-tap password
 * dialog, and a full pairing run against a local queue service started from stubs data. The UI
 * tests run on Robolectric's paused main looper and idle it after each step. The pairing test also
 * needs real time, because lookups and logins run off the main thread, so await polls the looper
 * for up to 10 s until a condition holds.
 */
package com.almevik.queuekiosk.ui.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.ui.main.MainActivity;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.stubs.queueservice.QueueService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PairingActivityTest {

    @Test
    public void appStartsOnThePairingScreen() {
        // The test application must be the app's own class with its component built.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QueueKiosk);
        assertNotNull(((QueueKiosk) app).getComponent());
        // The package manager's launcher entry must resolve to PairingActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PairingActivity.class.getName(), launch.getComponent().getClassName());

        // Built from the launcher intent itself, as a real start would be.
        PairingActivity activity = Robolectric.buildActivity(PairingActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.imageView));
        assertNotNull(activity.findViewById(R.id.iv_qr));

        // Back opens the pairing screen anew in place of this one
        activity.onBackPressed();
        assertEquals(PairingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sixTapsOnTheLogoOpenTheSettingsDoorOnlyWithThePassword() {
        // Five taps open nothing; only the sixth shows the password dialog.
        PairingActivity activity = Robolectric.buildActivity(PairingActivity.class).setup().get();
        View logo = activity.findViewById(R.id.imageView);
        tap(logo, 5);
        assertNull(ShadowDialog.getLatestDialog());
        tap(logo, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.pw)).setText("123456");
        // A wrong password closes the dialog and starts nothing.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back cancels the dialog, which then opens again
        tap(logo, 6);
        ShadowDialog.getLatestDialog().cancel();
        // Lets the dismissal run, so the next six taps can open a new dialog.
        shadowOf(Looper.getMainLooper()).idle();
        tap(logo, 6);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.pw)).setText("000000");
        // The accepted password starts SettingActivity.
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pairing against the queue-service stand-in: an unknown device shows its key chain as a QR
     * code; once the operator pairs it, the next lookup logs in to QTK, stores what the login
     * answers and opens the main screen.
     */
    @Test
    public void pairingByLookupLogsInAndOpensTheMainScreen() throws Exception {
        // The platform is prepared before any network work starts.
        LaunchApp.preparePlatform();
        // The service is loaded from the stubs data file and uses the trust store named by
        // javax.net.ssl.trustStore.
        QueueService service = QueueService.start(443, 0, Paths.get("stubs/queue-service/data.json"),
                Paths.get(System.getProperty("javax.net.ssl.trustStore")));
        // The finally block stops the service even when an assertion fails.
        try {
            PairingActivity activity = Robolectric.buildActivity(PairingActivity.class).setup().get();
            DataManager dataManager = QueueKiosk.get(activity).getDataManager();
            String keyChain = dataManager.getDeviceKeyChain();
            ImageView qr = activity.findViewById(R.id.iv_qr);
            // The QR code is drawn off the main thread, so the test waits until it is visible and
            // holds a bitmap.
            await(() -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() instanceof BitmapDrawable);
            // The service has seen this device's key chain.
            assertTrue(service.devices().toString().contains(keyChain));

            service.pair(keyChain);
            // Moves the main looper's clock on by 5 s, so delayed work the screen has posted comes
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            await(() -> dataManager.getSessionKey() != null && !dataManager.getSessionKey().isEmpty());
            // peek leaves the intent in place, so getNextStartedActivity below can still read it.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);

            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The socket URLs stored after login match the ones the service hands out.
            assertEquals(service.queuingUrl(), dataManager.getRESURL());
            assertEquals(service.ticketKioskUrl(), dataManager.getQTKURL());
            assertNotNull(dataManager.getRestaurant().getLogoURL());
            assertFalse(dataManager.getProducts().isEmpty());
            assertEquals(3, dataManager.getLanguageSetting().size());
        } finally {
            service.stop();
        }
    }

    /** Clicks as a person does: the main looper runs between clicks, or ButterKnife drops repeats. */
    private static void tap(View view, int times) {
        // Idles after each click so the debounce reset posted by the click runs before the next
        // one.
        for (int i = 0; i < times; i++) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper, in real time, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline in wall-clock time, 10 000 ms from now.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The assertion fails the test once the deadline passes while the condition still does
            // not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives background threads real time to finish and post their results.
            Thread.sleep(20);
        }
    }
}
