package com.almevik.queuekiosk.ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.data.network.websocket.model.TicketSetting;
import com.almevik.queuekiosk.ui.CurrentStatusView;
import com.almevik.queuekiosk.ui.KeypadView;
import com.almevik.queuekiosk.ui.LanguageSelectionView;
import com.almevik.queuekiosk.ui.base.BaseActivity;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements MainMvpView {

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

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    void onLogoClick() {
    }

    void onAdClick() {
    }

    @Override
    protected void setUp() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    public void onUnpaired() {
    }

    @Override
    public void onTicketCall(TicketItem ticketItem) {
    }

    @Override
    public void onRESRefresh(RESMessageModel messageModel) {
    }

    @Override
    public void onWebsocketHCFailed(String websocketHCFailed) {
    }

    @Override
    public void onTicketSettingUpdate(TicketSetting ticketSetting) {
    }

    @Override
    public void onPrinterError(int errorCode) {
    }

    @Override
    public void onPrinterError(String msg) {
    }

    @Override
    public void onPrinterReady() {
    }

    @Override
    public void unlockKeypad() {
    }
}
