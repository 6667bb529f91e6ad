/*
 * Presenter contract for the style screen: read the base URL, background path and both colours,
 * save new colours, and upload a bitmap as the background.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import android.graphics.Bitmap;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface StyleSettingMvpPresenter<V extends StyleSettingMvpView> extends MvpPresenter<V> {

    String getBaseURL();

    String getBackgroundURL();

    int getTextColor();

    int getHighlightColor();

    void setTextColor(int color);

    void setHighLightColor(int color);

    void uploadBackgroundBitmap(Bitmap bitmap);
}
