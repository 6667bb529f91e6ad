/*
 * Drives MainActivity under Robolectric with its real presenter and views. Each test first stores
 * pairing data in the app's DataManager and builds the activity. It then pushes socket and printer
 * events into the presenter by casting it to the RESWebSocket, QTKWebSocket, PrinterManager and
 * Epson callback types. fromSocket runs each event on a separate thread, waits for it, then drains
 * the main looper, so whatever the presenter posts to the UI thread has run before the assertions
 * read views, stored values, media players, toasts or started activities. Both socket URLs point
 * at one loopback server socket kept for the whole test class.
 */
package com.almevik.queuekiosk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.data.network.model.response.Restaurant;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.print.EpsonPrinterManager;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The main screen as the app joins it: stored pairing data, the real presenter and views, and
 * socket and printer events through the presenter's own callbacks, from a thread of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Single-quoted JSON, which Gson's fromJson accepts because it reads leniently; English and
     * 'tc' names and address parts feed the header checks in both languages.
     */
    private static final String RESTAURANT = "{'defaultLocale':'en','displayName':{'en':'Noodle House','tc':'麵家'},"
            + "'address':{'en':{'street1':'1 Road','street2':'Lane','city':'Kowloon'},"
            + "'tc':{'street1':'1號','street2':'巷','city':'九龍'}},'phoneNumber':'2000','logoURL':'logo.png'}";
    /**
     * Two slides in this order: productNames expects Noodles then Tea, and with only two slides
     * the second onAdClick brings the pager back to the first.
     */
    private static final String PRODUCTS = "[{'imageURL':'p1.png','productDisplayName':{'en':'Noodles','tc':'麵'}},"
            + "{'imageURL':'p2.png','productDisplayName':{'en':'Tea','tc':'茶'}}]";
    /**
     * Three ticket types, so the grid gets rows A to C only. A (number 3, last issued 5) goes with
     * the expected '2 waiting', B (number 0) goes with '--' and 'Now available', and C's upper
     * limit -1 goes with '5 +'.
     */
    private static final String REFRESH = "{'action':'refresh','isIssuing':true,'isQueuing':true,'ticketExpiry':3,'ticket':["
            + "{'type':'A','number':3,'lastIssuedNumber':5,'lowerLimit':1,'upperLimit':2},"
            + "{'type':'B','number':0,'lastIssuedNumber':0,'lowerLimit':3,'upperLimit':4},"
            + "{'type':'C','number':1,'lastIssuedNumber':1,'lowerLimit':5,'upperLimit':-1}]}";

    /** Takes the sockets' connections and never answers, so they neither open nor fail in a test. */
    private static ServerSocket sSilentServer;

    private DataManager mDataManager;
    private MainActivity mActivity;

    /**
     * Order matters here: the platform is prepared and every value is stored before the activity
     * is built, because the screen reads the stored data while it is set up.
     */
    @Before
    public void startMainScreen() throws IOException {
        LaunchApp.preparePlatform();
        // Created once and kept in a static field, so every later test reuses the same listening
        // port.
        if (sSilentServer == null) {
            // Port 0 lets the system pick a free port, which getLocalPort reads back below.
            sSilentServer = new ServerSocket(0);
        }
        mDataManager = QueueKiosk.get(RuntimeEnvironment.getApplication()).getDataManager();
        mDataManager.setRESURL("ws://localhost:" + sSilentServer.getLocalPort() + "/");
        mDataManager.setQTKURL("ws://localhost:" + sSilentServer.getLocalPort() + "/");
        mDataManager.setRestaurant(new Gson().fromJson(RESTAURANT, Restaurant.class));
        // The anonymous TypeToken subclass keeps the List<ProductListItem> element type that
        // erasure would otherwise lose, so Gson builds ProductListItem objects.
        mDataManager.setProducts(new Gson().fromJson(PRODUCTS, new TypeToken<List<ProductListItem>>() {
        }.getType()));
        // ARGB with full alpha; the header test checks that the restaurant name is drawn in this
        // colour.
        mDataManager.setTextColor(0xFF112233);
        // setup() takes the activity through create, start and resume, so the views are filled in
        // when the test begins.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void headerAndProductSlidesShowTheStoredRestaurant() {
        assertEquals("Noodle House", text(R.id.resto_name));
        // The street parts and city are joined by spaces, with the phone number on its own line.
        assertEquals("1 Road Lane Kowloon\n2000", text(R.id.resto_detail));
        assertEquals(0xFF112233, ((TextView) mActivity.findViewById(R.id.resto_name)).getCurrentTextColor());
        assertEquals(Arrays.asList("Noodles", "Tea"), productNames());
        // Clicks go straight to the handlers: ButterKnife's click debouncer is static and stays
        // shut when a test ends before the main thread runs again.
        mActivity.onAdClick();
        // The first click moves to the second slide; the second click wraps back to slide 0.
        assertEquals(1, mActivity.mViewPager.getCurrentItem());
        mActivity.onAdClick();
        assertEquals(0, mActivity.mViewPager.getCurrentItem());
    }

    @Test
    public void withNoRestaurantStoredTheScreenStartsWithAnEmptyHeader() {
        // The activity from startMainScreen has already read the restaurant, so it is cleared and
        // a new activity is built to see an empty header.
        mDataManager.setRestaurant(null);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", text(R.id.resto_name));
        assertEquals("", text(R.id.resto_detail));
    }

    @Test
    public void refreshFillsTheGridWithOneRowPerTicketType() throws Exception {
        // Every type in the message gets a row; ticket_of_d is absent because the message has no
        // D.
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        assertEquals("A3", text(R.id.ticket_of_a));
        assertEquals("1 - 2", text(R.id.num_of_a));
        assertEquals("2 waiting", text(R.id.waiting_of_a));
        assertEquals("--", text(R.id.ticket_of_b));
        assertEquals("Now available", text(R.id.waiting_of_b));
        assertEquals("5 +", text(R.id.num_of_c));
        assertNull(mActivity.findViewById(R.id.ticket_of_d));
        // The refresh message's ticketExpiry of 3 is stored in the DataManager.
        assertEquals(3, mDataManager.getExpiry());
    }

    /**
     * Runs at xhdpi density, so the text size check below has to compare the dimension in pixels,
     * as TextView.getTextSize reports it.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void ticketSettingSetsGridCountKeypadLimitAndQueuingState() throws Exception {
        // Stored before the setting arrives, so the suspended view shows this custom text when
        // queuing is switched off.
        mDataManager.setSuspendMessage("Kitchen closed today");
        String setting = "{'ticketSetting':{'isQueuing':%s,'ticketExpiry':7,'ticketSetting':["
                + "{'type':'A','lowerLimit':1,'upperLimit':2},{'type':'B','lowerLimit':3,'upperLimit':4}]}}";
        // With %s set to false, queuing is off; only A and B are listed, so the C row from setup
        // is gone.
        fromSocket(() -> res().onUpdateTicketSetting(message(String.format(setting, false)).getTicketSetting()));
        assertNull(mActivity.findViewById(R.id.ticket_of_c));
        assertTrue(mActivity.findViewById(R.id.suspended_view).isShown());
        // a long custom message shrinks to the small size, in pixels as the dimension gives them
        assertEquals(mActivity.getResources().getDimensionPixelSize(R.dimen.suspend_txt_size_small),
                ((TextView) mActivity.findViewById(R.id.suspended_text)).getTextSize(), 0f);
        assertEquals(7, mDataManager.getExpiry());

        // The same setting with queuing on hides the suspended view again.
        fromSocket(() -> res().onUpdateTicketSetting(message(String.format(setting, true)).getTicketSetting()));
        assertFalse(mActivity.findViewById(R.id.suspended_view).isShown());
        // The highest upper limit is now 4, and the test expects the pad to drop the 5 and keep
        // the 3.
        mActivity.findViewById(R.id.pad5).performClick();
        mActivity.findViewById(R.id.pad3).performClick();
        assertEquals("3", text(R.id.num_input));
    }

    @Test
    public void callBlinksTheNumberAndAnnouncesItInEachSoundLanguage() throws Exception {
        // The create listener records each MediaPlayer shadow as it is made, so the list keeps the
        // order in which clips were queued.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        // The refresh comes first so the grid has an A row for the call to update.
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'A','number':4}}").getCurrentTicket()));

        assertEquals("A4", text(R.id.ticket_of_a));
        // Alpha 0 right after the call shows the blink is under way; the looper clock has not
        // moved, so it has not finished.
        assertEquals(0f, mActivity.findViewById(R.id.ticket_of_a).getAlpha(), 0f);
        // A chime, then for each sound language in turn (en, hk, cn) two greeting clips, the
        // letter and the number.
        assertEquals(Arrays.asList(R.raw.chime, R.raw.en_w1, R.raw.en_w2, R.raw.en_a, R.raw.en_4,
                R.raw.hk_w1, R.raw.hk_w2, R.raw.hk_a, R.raw.hk_4, R.raw.cn_w1, R.raw.cn_w2, R.raw.cn_a, R.raw.cn_4),
                players.stream().map(ShadowMediaPlayer::getSourceResId).collect(Collectors.toList()));
        // Only the first clip is checked as playing; the later ones are already created but wait
        // their turn.
        assertTrue(players.get(0).isReallyPlaying());
        // English speaks the last two digits 10 to 19 with their own clip
        players.clear();
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'A','number':112}}").getCurrentTicket()));
        // subList(3, 8) skips the chime and the two greetings. 112 is then read as 1, 100 and 12,
        // and the next language begins with hk_w1.
        assertEquals(Arrays.asList(R.raw.en_a, R.raw.en_1, R.raw.en_100, R.raw.en_12, R.raw.hk_w1),
                players.stream().map(ShadowMediaPlayer::getSourceResId).collect(Collectors.toList()).subList(3, 8));

        // With announcements off a call only blinks.
        mDataManager.setAnnouncementSetting(new AnnouncementSetting(false, true, true,
                mDataManager.getAnnouncementSetting().getSoundSettings()));
        // Cleared so an empty list proves that this call created no player.
        players.clear();
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'A','number':5}}").getCurrentTicket()));
        assertEquals("A5", text(R.id.ticket_of_a));
        assertTrue(players.isEmpty());
    }

    @Test
    public void aLettersNewCallEndsItsEarlierBlinkAndABlinkEndsWithItsRow() throws Exception {
        // The refresh shows A3 and sets up rows A to C for the calls below.
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        // A2 is below the shown A3, so its blink would end by showing A3 again
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'A','number':2}}").getCurrentTicket()));
        // B's call in between is on its own row and must not disturb A's blink.
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'B','number':1}}").getCurrentTicket()));
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'A','number':4}}").getCurrentTicket()));
        // Advances the paused main looper's clock by 6 s, so every blink timer due in that window
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("A4", text(R.id.ticket_of_a));
        assertEquals(1f, mActivity.findViewById(R.id.ticket_of_a).getAlpha(), 0f);

        // C leaves the grid while its number blinks
        fromSocket(() -> res().onUpdateCurrentTicket(message("{'currentTicket':{'type':'C','number':2}}").getCurrentTicket()));
        // This setting lists only A and B, removing the C row while C's blink is still pending.
        fromSocket(() -> res().onUpdateTicketSetting(message("{'ticketSetting':{'isQueuing':true,'ticketSetting':["
                + "{'type':'A','lowerLimit':1,'upperLimit':2},{'type':'B','lowerLimit':3,'upperLimit':4}]}}").getTicketSetting()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After the blink's time has passed, the C row is still gone.
        assertNull(mActivity.findViewById(R.id.ticket_of_c));
    }

    @Test
    public void aFailedTicketRequestShowsTheNetworkLoss() throws Exception {
        // The socket is opened on a free port and closed at once, so the ticket request goes to a
        // port with no listener and fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            mDataManager.setRESURL("http://localhost:" + closed.getLocalPort() + "/");
        }
        // A refresh is needed first so the keypad has ticket types to accept input for.
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        // Keying 2 then OK sends the ticket request.
        mActivity.findViewById(R.id.pad2).performClick();
        mActivity.findViewById(R.id.padok).performClick();
        // The request fails off the main thread, so the loop polls up to 250 times, 20 ms apart
        // (about 5 s), idling the looper so the toast can be posted.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Network connection lost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageTapChangesTheTextsAndTheDefaultComesBackOnStart() throws Exception {
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        // One button per enabled display language; child 1 is the 'tc' button.
        assertEquals(3, mActivity.mLangSelectionView.getChildCount());
        mActivity.mLangSelectionView.getChildAt(1).performClick();

        assertEquals("tc", mDataManager.getLanguageAbbr());
        assertEquals("麵家", text(R.id.resto_name));
        assertEquals("1號 巷 九龍\n2000", text(R.id.resto_detail));
        // The waiting count and the suspend text follow the chosen language, as well as the header
        // and the slides.
        assertEquals("2 組輪候中", text(R.id.waiting_of_a));
        assertEquals("暫停取票", text(R.id.suspended_text));
        assertEquals(Arrays.asList("麵", "茶"), productNames());

        // The third language is switched off in the stored setting, and the test expects the
        // rebuilt screen to go back to the default 'en' with two buttons.
        mDataManager.getLanguageSetting().get(2).setEnabled(false);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("en", mDataManager.getLanguageAbbr());
        assertEquals("Noodle House", text(R.id.resto_name));
        assertEquals(2, mActivity.mLangSelectionView.getChildCount());
    }

    @Test
    public void socketLossShowsTheNetworkViewUntilARefreshAndUnpairLeaves() throws Exception {
        // Fetched once; isShown is true only when the view and all its parents are visible.
        View networkLoss = mActivity.findViewById(R.id.network_loss_view);
        fromSocket(() -> res().onRESDisconnected());
        assertTrue(networkLoss.isShown());
        assertEquals("Network connection lost", text(R.id.network_loss_text));
        // A refresh from the RES socket hides the loss view again.
        fromSocket(() -> res().onTicketRefresh(message(REFRESH)));
        assertFalse(networkLoss.isShown());
        // A QTK disconnect shows the same view as a RES disconnect.
        fromSocket(() -> ((QTKWebSocket.Callback) mActivity.mPresenter).onQTKDisconnected());
        assertTrue(networkLoss.isShown());

        // Unpairing finishes the main screen.
        fromSocket(() -> res().onUnpaired());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void printerErrorsShowAndReadyHidesThem() throws Exception {
        View error = mActivity.findViewById(R.id.printer_error_container);
        // The test expects error code 7 to read 'Out of paper'.
        fromSocket(() -> ((PrinterManager.Callback) mActivity.mPresenter).onPrinterError(7));
        assertTrue(error.isShown());
        assertEquals("Out of paper", text(R.id.printer_error));
        EpsonPrinterManager.EpsonPrinterConnectCallback epson = (EpsonPrinterManager.EpsonPrinterConnectCallback) mActivity.mPresenter;
        // A successful printer connection hides the error container.
        fromSocket(epson::onConnectSuccess);
        assertFalse(error.isShown());
        // A failed connection shows the text it was given.
        fromSocket(() -> epson.onConnectFail("Printer offline"));
        assertEquals("Printer offline", text(R.id.printer_error));
    }

    @Test
    public void sixLogoTapsAndThePasswordOpenSettingsAndTheScreenRestartsAfter() {
        // Six taps open the password dialog; the first password entered is refused, so no activity
        // is started.
        tapLogoSixTimes();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pw)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // Back cancels the dialog, which then opens again
        tapLogoSixTimes();
        ShadowDialog.getLatestDialog().cancel();
        // Lets the cancel's dismissal run before the next taps, so a new dialog can open.
        idle();
        tapLogoSixTimes();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pw)).setText("000000");
        // The accepted password opens SettingActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // An OK result from the settings screen starts a new MainActivity and finishes this one.
        shadowOf(mActivity).receiveResult(SettingActivity.getStartIntent(mActivity), android.app.Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    /**
     * Calls onLogoClick directly, not through the view, so ButterKnife's click debounce is
     * bypassed; ends by checking that the dialog is up.
     */
    private void tapLogoSixTimes() {
        for (int i = 0; i < 6; i++) {
            mActivity.onLogoClick();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The presenter implements each socket and printer callback interface, so it is cast to the
     * one an event belongs to.
     */
    private RESWebSocket.Callback res() {
        return (RESWebSocket.Callback) mActivity.mPresenter;
    }

    /** Parsed as RESWebSocket parses a socket message. */
    private static RESMessageModel message(String json) {
        return new Gson().fromJson(json, RESMessageModel.class);
    }

    /** Runs the event on its own thread, as the sockets and printers do, then lets the UI thread run. */
    private static void fromSocket(Runnable event) throws InterruptedException {
        // join waits for the event to finish on its thread before idle() runs the work it posted
        // to the main looper.
        Thread thread = new Thread(event);
        thread.start();
        thread.join();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads any TextView in the activity as a plain String.
     */
    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private List<String> productNames() {
        // Idles first so pager pages posted during setup exist before their ad_name texts are read
        // in child order.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mActivity.mViewPager.getChildCount(); i++) {
            names.add(((TextView) mActivity.mViewPager.getChildAt(i).findViewById(R.id.ad_name)).getText().toString());
        }
        return names;
    }
}
