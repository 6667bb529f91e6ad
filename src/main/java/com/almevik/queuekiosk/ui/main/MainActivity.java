package com.almevik.queuekiosk.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.data.network.websocket.model.TicketSetting;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.di.component.DaggerMainComponent;
import com.almevik.queuekiosk.di.component.MainComponent;
import com.almevik.queuekiosk.di.module.MainActivityModule;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;
import com.almevik.queuekiosk.ui.CurrentStatusView;
import com.almevik.queuekiosk.ui.KeypadView;
import com.almevik.queuekiosk.ui.LanguageSelectionView;
import com.almevik.queuekiosk.ui.base.BaseActivity;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.util.LangUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import javax.inject.Inject;

/**
 * The kiosk's main screen: restaurant header, product slides, queue grid, keypad and language
 * buttons, kept up to date from the presenter's socket and printer events. The presenter calls the
 * view from socket, Timer and computation threads, so every view call goes to the UI thread.
 */
public class MainActivity extends BaseActivity implements MainMvpView, KeypadView.Callback,
        LanguageSelectionView.Callback {

    private static final int REQUEST_SETTING = 101;

    @Inject
    MainMvpPresenter<MainMvpView> mPresenter;
    @Inject
    AdViewPagerAdapter mAdAdapter;

    LinearLayout mHeaderContainer;
    ImageView mLogo;
    TextView mName;
    TextView mDetails;
    RelativeLayout mBottomHalf;
    CurrentStatusView mTicketContainer;
    RelativeLayout mLangContainer;
    KeypadView mKeypad;
    LanguageSelectionView mLangSelectionView;
    FrameLayout mNetworkLossView;
    FrameLayout mAdContainer;
    ViewPager mViewPager;
    FrameLayout mPrinterErrorContainer;
    TextView mPrinterError;
    TextView networkLossTextView;

    private String mLang;
    private int mTapCount;
    private boolean isSettingPopUpShown = false;
    /**
     * The keypad's limit and queuing state; it is set up again only when one of them changes, so
     * a refresh does not clear a guest's input. 20 is the keypad's own limit.
     */
    private int mMaxPartySize = 20;
    private boolean mIsQueuing = true;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MainComponent component = DaggerMainComponent.builder()
                .applicationComponent(QueueKiosk.get(this).getComponent())
                .mainActivityModule(new MainActivityModule(this))
                .build();
        setActivityComponent(component);
        component.inject(this);
        // Attaching resets the display language to the default, which setUp then shows.
        mPresenter.onAttach(this);
        setUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from settings, the screen starts again with the settings as they are now.
        if (requestCode == REQUEST_SETTING) {
            startActivity(getIntent());
            finish();
        }
    }

    @Override
    protected void setUp() {
        int textColor = mPresenter.getTextColor();
        int highlightColor = mPresenter.getHighLightColor();
        mLang = mPresenter.getLanguage();
        Glide.with(this).load(mPresenter.getImageBaseURL() + mPresenter.getRestaurantLogoURL()).into(mLogo);
        // An empty background path keeps the bundled bg_main.
        String background = mPresenter.getBackgroundURL();
        if (background != null && !background.isEmpty()) {
            Glide.with(this).load(mPresenter.getImageBaseURL() + background)
                    .into((ImageView) findViewById(R.id.main_background));
        }
        mName.setTextColor(textColor);
        mDetails.setTextColor(textColor);
        mTicketContainer.setUpView(textColor, 5, mLang);
        mKeypad.setUpView(mMaxPartySize, mIsQueuing, highlightColor, mPresenter.getSuspendMessage(), this);
        mLangSelectionView.setUpView(mPresenter.getLanguageSetting(), mLang, textColor, highlightColor, this);
        mViewPager.setAdapter(mAdAdapter);
        showLanguage(mLang);

        mPresenter.connectToRES(this);
        mPresenter.connectToQTK(this);
        mPresenter.initPrinting(this);
    }

    @Override
    protected void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onLanguageSelected(String lang) {
        mPresenter.onLanguageChange(lang);
        showLanguage(lang);
    }

    /**
     * Header, grid, keypad, language buttons and product names in lang.
     */
    private void showLanguage(String lang) {
        mLang = lang;
        mName.setText(mPresenter.getRestaurantName());
        String address = mPresenter.getRestaurantAddress();
        String phone = mPresenter.getRestaurantPhone();
        mDetails.setText(address == null ? phone : phone == null ? address : address + "\n" + phone);
        mTicketContainer.changeLang(lang);
        mKeypad.changeLanguage(this, lang);
        mLangSelectionView.setCurrentLanguage(lang);
        mAdAdapter.setLanguage(lang);
    }

    @Override
    public void onInputFinish(int number) {
        mPresenter.getTicket(number);
    }

    @Override
    public void isClicked() {
    }

    /**
     * Six taps open the settings password dialog, as on the pairing screen.
     */
    void onLogoClick() {
        if (++mTapCount < 6) {
            return;
        }
        mTapCount = 0;
        showSettingPWPopUp();
    }

    /**
     * Shows the next product, after the last one the first.
     */
    void onAdClick() {
        if (mAdAdapter.getCount() > 0) {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdAdapter.getCount());
        }
    }

    /**
     * "000000" opens the settings; Confirm with anything else, or Discard, only closes the dialog.
     */
    private void showSettingPWPopUp() {
        if (isSettingPopUpShown) {
            return;
        }
        isSettingPopUpShown = true;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog too, and it may then be opened again.
        dialog.setOnCancelListener(d -> isSettingPopUpShown = false);
        dialog.setContentView(R.layout.layout_password);
        EditText password = dialog.findViewById(R.id.pw);
        dialog.findViewById(R.id.positive).setOnClickListener(v -> {
            if (password.getText().toString().equals("000000")) {
                startActivityForResult(SettingActivity.getStartIntent(this), REQUEST_SETTING);
            }
            dialog.dismiss();
            isSettingPopUpShown = false;
        });
        dialog.findViewById(R.id.negative).setOnClickListener(v -> {
            dialog.dismiss();
            isSettingPopUpShown = false;
        });
        dialog.show();
    }

    @Override
    public void onUnpaired() {
        // The pairing screen below starts itself again when it resumes.
        runOnUiThread(this::finish);
    }

    @Override
    public void onTicketCall(TicketItem ticketItem) {
        runOnUiThread(() -> {
            mTicketContainer.blinkTicket(ticketItem.getType(), ticketItem.getNumber());
            announce(ticketItem);
        });
    }

    /**
     * Plays chime, greeting, letter and number for each enabled sound language, as the
     * announcement setting says.
     */
    private void announce(TicketItem ticketItem) {
        AnnouncementSetting setting = mPresenter.getAnnouncementSetting();
        // With announcements off createSentence queues nothing, and startPlaying needs a clip.
        if (!setting.isEnabled()) {
            return;
        }
        SoundManager soundManager = QueueKiosk.get(this).getSoundManager();
        soundManager.config(setting);
        soundManager.createSentence(ticketItem.getType(), ticketItem.getNumber());
        soundManager.startPlaying(this);
    }

    @Override
    public void onRESRefresh(RESMessageModel messageModel) {
        runOnUiThread(() -> {
            // A refresh means the socket is back.
            mNetworkLossView.setVisibility(View.GONE);
            showTicketTypes(messageModel.getTicket(), messageModel.isIsQueuing());
            mTicketContainer.setTicketStatus(messageModel.isIsIssuing(), messageModel.getTicket());
        });
    }

    @Override
    public void onTicketSettingUpdate(TicketSetting ticketSetting) {
        runOnUiThread(() -> showTicketTypes(ticketSetting.getTicketSetting(), ticketSetting.isIsQueuing()));
    }

    /**
     * One grid row per ticket type; the keypad takes parties up to the largest upper limit (-1,
     * no limit, leaves the keypad's two digits) and shows the suspended view while not queuing.
     */
    private void showTicketTypes(List<TicketItem> items, boolean isQueuing) {
        if (items == null) {
            return;
        }
        mTicketContainer.setUpView(mPresenter.getTextColor(), items.size(), mLang);
        int max = 0;
        for (TicketItem item : items) {
            max = Math.max(max, item.getUpperLimit() == -1 ? 99 : item.getUpperLimit());
        }
        if (max != mMaxPartySize || isQueuing != mIsQueuing) {
            mMaxPartySize = max;
            mIsQueuing = isQueuing;
            mKeypad.setUpView(max, isQueuing, mPresenter.getHighLightColor(), mPresenter.getSuspendMessage(), this);
            mKeypad.changeLanguage(this, mLang);
        }
    }

    @Override
    public void onWebsocketHCFailed(String socketName) {
        runOnUiThread(() -> {
            networkLossTextView.setText(LangUtils.getLocalizedResources(this, mLang).getString(R.string.network_loss));
            mNetworkLossView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onPrinterError(int errorCode) {
        runOnUiThread(() -> showPrinterError(
                LangUtils.getLocalizedResources(this, mLang).getString(PrinterManager.getErrorMessage(errorCode))));
    }

    @Override
    public void onPrinterError(String msg) {
        runOnUiThread(() -> showPrinterError(msg));
    }

    private void showPrinterError(String msg) {
        mPrinterError.setText(msg);
        mPrinterErrorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrinterReady() {
        runOnUiThread(() -> mPrinterErrorContainer.setVisibility(View.GONE));
    }

    @Override
    public void unlockKeypad() {
        runOnUiThread(() -> {
            mKeypad.unlock();
            mKeypad.clearInput();
        });
    }
}
