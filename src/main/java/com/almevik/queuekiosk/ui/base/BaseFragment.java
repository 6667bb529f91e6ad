/*
 * Fragment base that holds its host activity only between onAttach and onDetach. getComponent and
 * the four MvpView calls go through that reference. While the fragment is detached, or hosted by
 * an activity that is not a BaseActivity, the MvpView calls do nothing and getComponent returns
 * null. Subclasses supply setUp and refreshView.
 */
package com.almevik.queuekiosk.ui.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.almevik.queuekiosk.di.component.BaseComponent;

/**
 * Base of the setting pages: reaches the hosting BaseActivity and its component, and hands the
 * MvpView calls to that activity.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    private BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null, so the delegating calls become no-ops.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so no calls reach the activity after detach.
        mActivity = null;
        super.onDetach();
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    public BaseComponent getComponent() {
        // Null while detached, so callers check before injecting.
        return mActivity == null ? null : mActivity.getActivityComponent();
    }

    @Override
    public void showLoading() {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mActivity != null) {
            mActivity.hideLoading();
        }
    }

    @Override
    public void showServerError(int messageCode) {
        if (mActivity != null) {
            mActivity.showServerError(messageCode);
        }
    }

    @Override
    public void showMessage(int resId) {
        if (mActivity != null) {
            mActivity.showMessage(resId);
        }
    }

    protected abstract void setUp(View view);

    public abstract void refreshView();
}
