package com.almevik.queuekiosk.ui.base;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.almevik.queuekiosk.di.component.BaseComponent;

/**
 * Base of every screen: keeps the screen's component for its fragments, detaches the presenter
 * when the screen is destroyed, and shows messages. Presenters may call the MvpView methods from
 * any thread, so the messages go to the UI thread.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private BaseComponent mActivityComponent;

    public void setActivityComponent(BaseComponent activityComponent) {
        mActivityComponent = activityComponent;
    }

    public BaseComponent getActivityComponent() {
        return mActivityComponent;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showServerError(int messageCode) {
        runOnUiThread(() -> Toast.makeText(this, "Server error " + messageCode, Toast.LENGTH_LONG).show());
    }

    @Override
    public void showMessage(int resId) {
        runOnUiThread(() -> Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onDestroy() {
        detachPresenter();
        super.onDestroy();
    }

    protected abstract void setUp();

    protected abstract void detachPresenter();
}
