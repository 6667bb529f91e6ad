/*
 * Drives SettingActivity under Robolectric on a large landscape configuration: its row list, the
 * pages each row opens, Go Live, and the older setting fragments shown in settings_frame. Each
 * test starts the screen through start(), then clicks rows, switches and pads, or drags list rows
 * by calling the app's drag callback directly. It checks both the views and what the DataManager
 * stores. Network steps post to a QtkAnswer on the loopback and poll in real time until the
 * loading overlay goes or a request arrives. The controller is kept so tests can stop, resume or
 * recreate the activity.
 */
package com.almevik.queuekiosk.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almevik.queuekiosk.LaunchApp;
import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.LanguageSetting;
import com.almevik.queuekiosk.ui.setting.content.SettingContentFragment;
import com.almevik.queuekiosk.ui.setting.content.SettingPrinterFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperAdapter;
import com.almevik.queuekiosk.ui.setting.old.general.GeneralSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.dragndrop.DragDropHelperCallback;
import com.almevik.queuekiosk.ui.setting.old.print.PrintingSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingFragment;
import com.almevik.queuekiosk.util.LangUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

/**
 * The settings screen, its six rows, Go Live and the older setting pages, driven as a person uses
 * them, with the presenters' rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SettingScreensTest {

    private final DataManager mData = QueueKiosk.get(RuntimeEnvironment.getApplication()).getDataManager();
    private SettingActivity mActivity;
    /**
     * Kept so tests can pause, stop, resume and recreate the same activity.
     */
    private ActivityController<SettingActivity> mController;

    @After
    public void runWhatIsDue() {
        // ButterKnife's click debounce is a static flag set back by a post: let that post run.
        idle();
    }

    @Test
    public void screenShowsSixRowsInTheSystemLanguageAndBackPopsThenLeaves() {
        // Set before the screen starts, so the title and the buttons come up in 'tc'.
        mData.setSystemLang("tc");
        start();
        assertEquals("設定", text(R.id.setting_title));
        assertEquals("上線", text(R.id.golive));
        assertEquals("Version 1.5.2 (32)", text(R.id.tv_version));
        assertEquals(6, list().getAdapter().getItemCount());
        // Row 1 lists the enabled display languages in their order.
        assertEquals("English, 繁體中文, 简体中文", text(row(1), R.id.content));

        // Opening a page shows the back arrow; tapping it pops the page and hides the arrow
        // without leaving the screen.
        row(2).performClick();
        idle();
        View back = mActivity.findViewById(R.id.settings_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        idle();
        assertEquals(View.GONE, back.getVisibility());
        assertFalse(mActivity.isFinishing());
        // With no page open, back leaves the screen with RESULT_CANCELED.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void systemLanguagePickIsStoredAndTheLabelsFollow() {
        start();
        open(0);
        // Row 1 of the system language page is 'tc'; tapping it stores the choice and checks its
        // box.
        row(1).performClick();
        idle();
        assertEquals("tc", mData.getSystemLang());
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb)).isChecked());
        // Back to the row list, which is now labelled in 'tc'.
        mActivity.onBackPressed();
        idle();
        assertEquals("設定", text(R.id.setting_title));
        assertEquals("繁體中文", text(row(0), R.id.content));
    }

    @Test
    public void displayLanguagesAreReorderedSwitchedAndDefaultedWithThePreviewFollowing() {
        start();
        open(1);
        // Moves row 0 onto row 1, swapping en and tc, so the first preview line becomes Chinese.
        drag(0, 1);
        idle();
        assertEquals("如超過 5 個號碼，需要重新取票輪候。", text(R.id.tick_line_1));
        // Row 2 is the third language; the test expects the second preview line in English after
        // this switch.
        row(2).findViewById(R.id.lang_switch).performClick();
        idle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tick_line_2).getVisibility());
        assertTrue(text(R.id.tick_line_2).startsWith("Please get a new ticket"));
        // Row 0, now tc, is made the default; the stored raw JSON shows the flag next to the
        // language.
        row(0).findViewById(R.id.lang_button).performClick();
        idle();
        assertEquals("tc", mData.getLanguageSetting().get(0).getLanguage());
        assertTrue(mData.getLanguageSetting().get(0).isDefault());
        assertFalse(mData.getLanguageSetting().get(1).isDefault());
        assertTrue(mData.getLanguageSettingRaw().contains("\"isDefault\":true,\"language\":\"tc\""));
        mActivity.onBackPressed();
        idle();
        assertEquals("繁體中文, English", text(row(1), R.id.content));

        // the page comes back whole after the screen was left, and after it was rebuilt
        open(1);
        // A stop and restart must leave the open page showing.
        mController.pause().stop();
        mController.start().resume();
        idle();
        assertTrue(mActivity.findViewById(R.id.tick_line_1).isShown());
        // recreate replaces the activity, so mActivity is read again from the controller and the
        // page is found by its tag.
        mController.recreate();
        mActivity = mController.get();
        idle();
        Fragment page = mActivity.getSupportFragmentManager().findFragmentByTag(SettingContentFragment.TAG);
        assertEquals(3, ((RecyclerView) page.getView().findViewById(R.id.rv_setting)).getAdapter().getItemCount());
    }

    @Test
    public void suspendMessageIsStoredAsTypedAndClearedWhenSwitchedOff() {
        start();
        open(2);
        View suspendSwitch = mActivity.findViewById(R.id.suspend_switch);
        // The message is stored as it is typed, with no save step.
        suspendSwitch.performClick();
        ((EditText) mActivity.findViewById(R.id.suspend_input)).setText("Kitchen closed");
        assertEquals("Kitchen closed", mData.getSuspendMessage());
        mActivity.onBackPressed();
        idle();
        assertEquals("Enabled", text(row(2), R.id.content));
        open(2);
        // Switching off clears the stored message to an empty string.
        mActivity.findViewById(R.id.suspend_switch).performClick();
        assertEquals("", mData.getSuspendMessage());
    }

    @Test
    public void announcementSwitchesAndSoundLanguagesAreStored() {
        start();
        open(3);
        // Chimes are switched off; greetings stay on.
        mActivity.findViewById(R.id.chime_switch).performClick();
        idle();
        // Sound row 1 is switched off, then the drag moves row 2 (sc) to 1, so the switched-off
        // language ends at position 2 and sc gets ordering 1.
        row(1).findViewById(R.id.lang_switch).performClick();
        idle();
        drag(2, 1);
        idle();
        AnnouncementSetting stored = mData.getAnnouncementSetting();
        assertFalse(stored.getPlayChimes());
        assertTrue(stored.getPlayGreetings());
        assertEquals("sc", stored.getSoundSettings().get(1).getLanguage());
        assertEquals(Integer.valueOf(1), stored.getSoundSettings().get(1).getOrdering());
        assertFalse(stored.getSoundSettings().get(2).isEnabled());
        // Switching announcements off is stored in the raw JSON next to the chime flag.
        mActivity.findViewById(R.id.announcement_switch).performClick();
        idle();
        assertFalse(mData.getAnnouncementSetting().isEnabled());
        assertTrue(mData.getAnnouncementSettingRaw().contains("\"isEnabled\":false,\"playChimes\":false"));
        // switched off, chime and greeting still show what is stored
        assertFalse(((CompoundButton) mActivity.findViewById(R.id.chime_switch)).isChecked());
        assertTrue(((CompoundButton) mActivity.findViewById(R.id.greet_switch)).isChecked());
    }

    @Test
    public void androidRowOpensSystemSettingsAndPrinterRowOpensItsPage() {
        start();
        // The Android row starts the system settings for a result.
        row(4).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());
        open(5);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.settings_frame) instanceof SettingPrinterFragment);
        assertTrue(mActivity.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void goLivePostsTheStoredSettingAndClosesWithOk() throws Exception {
        LaunchApp.preparePlatform();
        // Answers with message code 0, which the screen treats as success, so it finishes with
        // RESULT_OK.
        try (QtkAnswer qtk = new QtkAnswer(0)) {
            mData.setQTKURL(qtk.url());
            mData.setTextColor(0xFF00FFFF);
            start();
            mActivity.findViewById(R.id.golive).performClick();
            // The loading overlay shows as soon as the post starts.
            assertEquals(View.VISIBLE, mActivity.findViewById(R.id.layout_loading).getVisibility());
            waitUntilLoaded();
            assertTrue(qtk.lastRequest.contains("\"service\":\"updateSetting\""));
            // 0xFF00FFFF as a signed int: 4278255615 - 4294967296 = -16711681. The quotes are
            // escaped because the setting travels as a JSON string inside the request.
            assertTrue(qtk.lastRequest.contains("\\\"textColor\\\":-16711681"));
            assertTrue(mActivity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        }
    }

    @Test
    public void goLiveShowsTheServerErrorOrTheNetworkLossAndStays() throws Exception {
        LaunchApp.preparePlatform();
        // Code 8001 is an error answer: the screen shows it in a toast and stays open.
        try (QtkAnswer qtk = new QtkAnswer(8001)) {
            mData.setQTKURL(qtk.url());
            start();
            mActivity.findViewById(R.id.golive).performClick();
            waitUntilLoaded();
            assertEquals("Server error 8001", ShadowToast.getTextOfLatestToast());
            assertFalse(mActivity.isFinishing());
        }
        // Nothing listens on port 1 of the loopback, so the second Go Live fails to connect and
        // shows the network loss.
        mData.setQTKURL("http://127.0.0.1:1/");
        mActivity.findViewById(R.id.golive).performClick();
        waitUntilLoaded();
        assertEquals("Network connection lost", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void styleScreenUploadsAPickedBackgroundAndStoresAConfirmedColour() throws Exception {
        LaunchApp.preparePlatform();
        try (QtkAnswer qtk = new QtkAnswer(0)) {
            mData.setQTKURL(qtk.url());
            start();
            show(StyleSettingFragment.newInstance());
            // The background preview has an image before any pick.
            assertTrue(((ImageView) mActivity.findViewById(R.id.bg)).getDrawable() != null);
            mActivity.findViewById(R.id.bg).performClick();
            Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri image = Uri.parse("content://media/external/images/media/1");
            // The content resolver is given a one-byte stream for the picked image's URI.
            shadowOf(mActivity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1}));
            shadowOf(mActivity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
            // The upload runs off the main thread, so the test polls up to 500 times, 20 ms apart
            // (about 10 s), for the request.
            for (int i = 0; i < 500 && qtk.lastRequest == null; i++) {
                Thread.sleep(20);
            }
            assertTrue(qtk.lastRequest.contains("\"service\":\"uploadBackgroundImage\""));
            assertTrue(qtk.lastRequest.contains("data:image/png;base64,"));
        }
        // Idled after the server is closed, so the upload's result reaches the preview.
        idle();
        // the preview keeps showing the uploaded image
        assertFalse(((BitmapDrawable) ((ImageView) mActivity.findViewById(R.id.bg)).getDrawable()).getBitmap().isRecycled());

        // The text colour picker opens; a touch at half its width and y = 1 picks the colour the
        // edit field shows.
        mActivity.findViewById(R.id.text_color_v).performClick();
        idle();
        View picker = mActivity.findViewById(R.id.picker_view);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, 1, 0));
        assertEquals("ff00ffff", text(R.id.edit));
        // Confirm stores the colour and removes the picker.
        mActivity.findViewById(R.id.confirm).performClick();
        assertEquals(0xFF00FFFF, mData.getTextColor());
        assertTrue(mActivity.findViewById(R.id.picker_view) == null);

        // a picker rebuilt by the system keeps its colour and still stores it, made opaque
        mData.setHighLightColor(0x00336699);
        // Idled so the stored highlight colour reaches the screen before its picker opens.
        idle();
        mActivity.findViewById(R.id.highlight_color_v).performClick();
        idle();
        mController.recreate();
        mActivity = mController.get();
        idle();
        mActivity.findViewById(R.id.confirm).performClick();
        // The stored colour had alpha 0x00 and comes back with alpha 0xFF.
        assertEquals(0xFF336699, mData.getHighLightColor());
    }

    @Test
    public void generalScreenOpensSystemSettingsAndPrintingScreenShows() {
        start();
        show(GeneralSettingFragment.newInstance());
        // The older General page also starts the system settings for a result.
        mActivity.findViewById(R.id.container_system).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(mActivity).getNextStartedActivityForResult().intent.getAction());
        show(PrintingSettingFragment.newInstance());
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.settings_frame) instanceof PrintingSettingFragment);
    }

    @Test
    public void languageScreenListsDisplayAndSoundLanguagesAndStoresTaps() {
        start();
        show(LanguageSettingFragment.newInstance());
        RecyclerView display = mActivity.findViewById(R.id.rv_display_lang);
        RecyclerView sound = mActivity.findViewById(R.id.rv_sound_lang);
        // One display row per language; sound row 2 is 简体中文.
        assertEquals(3, display.getChildCount());
        assertEquals("简体中文", text(sound.getChildAt(2), R.id.lang_title));
        display.getChildAt(1).findViewById(R.id.lang_switch).performClick();
        display.getChildAt(2).findViewById(R.id.lang_button).performClick();
        idle();
        assertFalse(mData.getLanguageSetting().get(1).isEnabled());
        assertTrue(mData.getLanguageSetting().get(2).isDefault());
        // A disabled row's default button is hidden, and the default row's switch cannot be used.
        assertEquals(View.INVISIBLE, display.getChildAt(1).findViewById(R.id.lang_button).getVisibility());
        assertFalse(display.getChildAt(2).findViewById(R.id.lang_switch).isEnabled());
        // A sound language switch is stored without an idle.
        sound.getChildAt(0).findViewById(R.id.lang_switch).performClick();
        assertFalse(mData.getAnnouncementSetting().getSoundSettings().get(0).isEnabled());
    }

    @Test
    public void defaultLanguageStaysOnAndTheCurrentOneMovesWhenSwitchedOffOnBothPages() {
        // Row 0 (en) is the default and stays on; switching off row 1 (tc), the current language,
        // moves the current language to en.
        mData.setLanguageAbbr("tc");
        start();
        open(1);
        row(0).findViewById(R.id.lang_switch).performClick();
        row(1).findViewById(R.id.lang_switch).performClick();
        assertTrue(mData.getLanguageSetting().get(0).isEnabled());
        assertFalse(mData.getLanguageSetting().get(1).isEnabled());
        assertEquals("en", mData.getLanguageAbbr());

        mData.setLanguageAbbr("sc");
        // The older page keeps the same rules: sc is the current language and is switched off, and
        // en, the default, stays on.
        show(LanguageSettingFragment.newInstance());
        RecyclerView display = mActivity.findViewById(R.id.rv_display_lang);
        display.getChildAt(0).findViewById(R.id.lang_switch).performClick();
        display.getChildAt(2).findViewById(R.id.lang_switch).performClick();
        assertTrue(mData.getLanguageSetting().get(0).isEnabled());
        assertFalse(mData.getLanguageSetting().get(2).isEnabled());
        assertEquals("en", mData.getLanguageAbbr());
    }

    @Test
    public void orderingsRenumberByListPosition() {
        start();
        open(1);
        // Moves row 2 onto row 1: en tc sc becomes en sc tc, renumbered 0, 1, 2.
        drag(2, 1);
        assertOrdering("en sc tc", mData.getLanguageSetting());

        // the older Language page stores both lists on each move
        show(LanguageSettingFragment.newInstance());
        // Display en sc tc becomes sc en tc and sound en tc sc becomes en sc tc. The display list
        // is sorted by ordering before the check.
        drag(mActivity.findViewById(R.id.rv_display_lang), 0, 1);
        drag(mActivity.findViewById(R.id.rv_sound_lang), 2, 1);
        assertOrdering("sc en tc", LangUtils.sortByOrdering(mData.getLanguageSetting()));
        assertOrdering("en sc tc", mData.getAnnouncementSetting().getSoundSettings());
    }

    /** The languages in list order, each with its ordering equal to its position. */
    private static void assertOrdering(String languages, List<? extends LanguageSetting> list) {
        // Each ordering must equal the index, and the languages are joined by single spaces to
        // compare with the expected string.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            assertEquals(Integer.valueOf(i), list.get(i).getOrdering());
            seen.append(i > 0 ? " " : "").append(list.get(i).getLanguage());
        }
        assertEquals(languages, seen.toString());
    }

    /** Shows an older setting page in settings_frame, as the launcher's show command does. */
    private void show(Fragment fragment) {
        // The page goes on the back stack so back pops it; commit only queues the change, so idle
        // applies it.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_frame, fragment).addToBackStack(null).commit();
        idle();
    }

    private void start() {
        // setup() takes the activity through create, start and resume.
        mController = Robolectric.buildActivity(SettingActivity.class).setup();
        mActivity = mController.get();
        idle();
    }

    private static void idle() {
        // Moves the clock on by 500 ms, so short posted delays such as the debounce reset come
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the Go Live call to end: the loading overlay goes again. */
    private void waitUntilLoaded() throws InterruptedException {
        // The overlay is hidden from a background result, so the loop polls up to 500 times, 20 ms
        // apart, idling each time, then requires GONE.
        View loading = mActivity.findViewById(R.id.layout_loading);
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    private void open(int position) {
        row(position).performClick();
        idle();
    }

    /** Drags a row of the open page's list onto another, as ItemTouchHelper does with the app's callback. */
    private void drag(int from, int to) {
        // Works on the list of whichever page is open.
        drag(list(), from, to);
    }

    private static void drag(RecyclerView list, int from, int to) {
        // Calls the app's onMove directly with the two rows' view holders, with no touch gesture
        // involved.
        new DragDropHelperCallback((DragDropHelperAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
    }

    private RecyclerView list() {
        return mActivity.findViewById(R.id.rv_setting);
    }

    private View row(int position) {
        // Only rows that are laid out have a view holder, so the test idles before using this.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        // Searches the whole window, so views in the current page are found too.
        return text(mActivity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
