/*
 * Drives the settings screen under Robolectric through printer setup. Before SettingActivity is
 * built, it points the printer.* and epson.printers system properties at a temporary folder and
 * one Epson entry, and it calls LaunchApp.usb("attach"). It then opens the settings entry at
 * position 5 and, for MaSung and then Epson, scans, pairs and test prints, checking row texts, the
 * saved pairing and the files written. The click helper idles the main looper after each click, so
 * checks see what the click posted.
 */
package com.almevik.queuekiosk.ui.setting.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.util.PrintUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingPrinterFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SettingActivity activity;

    @Test
    public void printerSetupScansPairsAndTestPrintsBothKinds() throws Exception {
        File out = tmp.newFolder();
        System.setProperty("printer.out", out.getPath());
        System.setProperty("printer.state", new File(out, "state").getPath());
        System.setProperty("epson.printers", "TM-T88VII=USB:/dev/bus/usb/001/004");
        LaunchApp.usb("attach");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView overview = activity.findViewById(R.id.rv_setting);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled and the looper run before position 5 is clicked.
        overview.scrollToPosition(5);
        run(100);
        overview.findViewHolderForAdapterPosition(5).itemView.performClick();
        run(100);

        // MaSung: the scan finds the attached printer, pair saves it, test print prints
        click(activity.findViewById(R.id.btn_scan));
        // Idles 1200 ms beyond the click's 100 ms, so work the scan posts up to 1300 ms later has
        // run before row 0 is read.
        run(1200);
        assertEquals("Connected", text(row(0, R.id.tv_connect_status)));
        click(row(0, R.id.btn_pair_unpair));
        assertTrue(PrintUtils.isPairedMaSungPrinter(activity));
        assertEquals("Unpair", text(row(0, R.id.btn_pair_unpair)));
        click(row(0, R.id.btn_test));
        // Comparing the whole listing proves that exactly one file, masung-001.png, is in the
        // folder at this point.
        assertEquals(Arrays.asList("masung-001.png"), Arrays.asList(out.list()));

        // Epson: the scan lists the printer, pair saves and connects it, test print prints
        click(activity.findViewById(R.id.radio_epson));
        click(activity.findViewById(R.id.btn_scan));
        assertEquals("TM-T88VII", text(row(0, R.id.tv_name)));
        assertEquals(View.INVISIBLE, row(0, R.id.btn_test).getVisibility());
        click(row(0, R.id.btn_pair_unpair));
        assertTrue(PrintUtils.isPairedEpsonPrinter(activity));
        assertEquals("USB:/dev/bus/usb/001/004", PrintUtils.getEpsonPrinterTarget(activity));
        assertEquals("Connected", text(row(0, R.id.tv_connect_status)));
        click(row(0, R.id.btn_test));
        // The expected name goes on from the MaSung print's 001 to 002.
        assertTrue(new File(out, "epson-002.png").exists());
        click(row(0, R.id.btn_pair_unpair));
        assertFalse(PrintUtils.isPairedEpsonPrinter(activity));
    }

    private View row(int position, int id) {
        // Rows come from the list inside settings_frame, not the rv_setting list used to open the
        // page.
        RecyclerView list = activity.findViewById(R.id.settings_frame).findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        run(100);
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
