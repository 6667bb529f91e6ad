/*
 * Settings screen host. onCreate builds the setting component, injects the presenter, attaches
 * itself as the presenter's view and then calls setUp, which shows the overview fragment and
 * labels the title and go-live button in the stored language. The back button unwinds child
 * screens pushed on the fragment back stack; showBackButton shows it, and it is hidden again once
 * the stack is empty. Pressing go-live lets go of the printer and asks the presenter to upload the
 * settings. The presenter answers through onSettingSaved, which finishes with RESULT_OK, while
 * leaving from the root screen finishes with RESULT_CANCELED.
 */
package com.almevik.queuekiosk.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.di.component.DaggerSettingComponent;
import com.almevik.queuekiosk.di.component.SettingComponent;
import com.almevik.queuekiosk.di.module.SettingActivityModule;
import com.almevik.queuekiosk.print.EpsonPrinterManager;
import com.almevik.queuekiosk.ui.base.BaseActivity;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewFragment;
import com.almevik.queuekiosk.util.LangUtils;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity implements SettingMvpView {

    @BindView(R.id.setting_title)
    TextView mTitle;
    @BindView(R.id.golive)
    Button mDone;
    @BindView(R.id.settings_back)
    ImageButton mBack;
    @BindView(R.id.settings_frame)
    RelativeLayout mSettingFrame;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @Inject
    SettingMvpPresenter<SettingMvpView> mPresenter;

    private SettingOverviewFragment mOverviewFragment;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so the presenter may call it from any thread.
        runOnUiThread(() -> {
            layoutLoading.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            layoutLoading.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The component needs the application component from QueueKiosk. inject must run before
        // onAttach, or mPresenter would be null.
        SettingComponent component = DaggerSettingComponent.builder()
                .applicationComponent(QueueKiosk.get(this).getComponent())
                .settingActivityModule(new SettingActivityModule(this)).build();

        component.inject(this);
        setActivityComponent(component);

        // Attached before setUp, because setUp reads the language through the presenter.
        mPresenter.onAttach(SettingActivity.this);
        setUp();
    }

    @Override
    protected void detachPresenter() {
        // mPresenter is null if onCreate never reached injection.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one child screen at a time, and hides the back button only once the last one is
        // gone. For example, with two entries the button stays visible after the first pop and
        // hides after the second.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if(getSupportFragmentManager().getBackStackEntryCount()==0){
                mBack.setVisibility(View.GONE);
            }
        }else{
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @OnClick(R.id.settings_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.golive)
    void onGOLIVEClick(){
        // The printer is detached, disconnected and released before the save request is issued.
        // The disconnect callbacks are empty, so the save below goes ahead whatever the disconnect
        // outcome.
        QueueKiosk.get(this).getPrinterManager().detach(this);
        EpsonPrinterManager.getInstance().disconnectPrinter(new EpsonPrinterManager.EpsonPrinterDisconnectCallback() {
            @Override
            public void onDisconnectError(String displayMessage) {

            }

            @Override
            public void onDisconnectSuccess() {

            }
        });
        EpsonPrinterManager.getInstance().release();

        // The result comes back through onSettingSaved, or as an error message shown by the
        // presenter.
        mPresenter.onSaveSettingClick();
    }


    @Override
    protected void setUp() {
        // The language at entry. The back-stack listener compares against it to decide whether the
        // labels need localizing again.
        final String preLanguage = mPresenter.getLanguage();
        setUpViewByLanguage();
        mOverviewFragment = SettingOverviewFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added without addToBackStack, so the overview is the root screen, and back at count 0
        // finishes the activity.
        transaction.add(R.id.settings_frame, mOverviewFragment, SettingOverviewFragment.TAG);
        transaction.commit();

        // Runs on every push and pop. While any entry remains, the overview is refreshed. The
        // labels are redone whenever the current language differs from the one at entry, and once
        // the language has changed this stays true on every later change.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if(getSupportFragmentManager().getBackStackEntryCount()>0){
                if(mOverviewFragment!=null){
                    mOverviewFragment.refreshView();
                }
            }
            String language = mPresenter.getLanguage();
            if(!language.equals(preLanguage)){
                setUpViewByLanguage();
            }

        });

        tvVersion.setText("Version 1.5.2 (32)");
    }



    /**
     * Public so code outside this class can show the back button; onBackPressed hides it again.
     */
    public void showBackButton(){
        mBack.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up strings through resources for the stored language instead of the device locale, so
     * the labels follow the kiosk setting.
     */
    private void setUpViewByLanguage() {
        Resources res = LangUtils.getLocalizedResources(this, mPresenter.getLanguage());
        mTitle.setText(res.getString(R.string.setting));
        mDone.setText(res.getString(R.string.go_live));
    }

    @Override
    public void onSettingSaved() {
        setResult(RESULT_OK);
        finish();
    }

}
