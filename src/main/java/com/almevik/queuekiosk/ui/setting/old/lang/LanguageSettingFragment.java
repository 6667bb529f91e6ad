package com.almevik.queuekiosk.ui.setting.old.lang;

import android.view.View;

import com.almevik.queuekiosk.ui.base.BaseFragment;

import javax.inject.Inject;

public class LanguageSettingFragment extends BaseFragment implements LanguageSettingMvpView {

    @Inject
    LanguageSettingMvpPresenter<LanguageSettingMvpView> mPresenter;

    public static LanguageSettingFragment newInstance() {
        return new LanguageSettingFragment();
    }

    @Override
    protected void setUp(View view) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onLangSettingUpdated() {
    }

    @Override
    public void onSoundSettingUpdated() {
    }
}
