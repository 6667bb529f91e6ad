package com.almevik.queuekiosk.ui.base;

import androidx.annotation.StringRes;

/**
 * Calls every presenter may make on its view, whatever the screen.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showServerError(int messageCode);

    void showMessage(@StringRes int resId);
}
