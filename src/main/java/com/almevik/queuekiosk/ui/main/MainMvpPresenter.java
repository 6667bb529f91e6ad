/*
 * Contract between the main screen and its presenter. The getters expose stored colours,
 * languages, restaurant details, products and messages. getTicket, onLanguageChange and the
 * connect and initPrinting methods start work whose results come back through MainMvpView
 * callbacks rather than return values.
 */
package com.almevik.queuekiosk.ui.main;

import android.content.Context;

import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.ui.base.MvpPresenter;

import java.util.List;

public interface MainMvpPresenter<V extends MainMvpView> extends MvpPresenter<V> {

    int getTextColor();

    int getHighLightColor();

    String getSystemLang();

    String getLanguage();

    String getDefaultLang();

    List<DisplayLanguageSetting> getLanguageSetting();

    String getRestaurantName();

    String getRestaurantLogoURL();

    String getRestaurantAddress();

    String getRestaurantPhone();

    String getBackgroundURL();

    List<ProductListItem> getProductList();

    /**
     * Requests a ticket for a party of the given size. Success, failure or a printer problem is
     * reported through the view.
     */
    void getTicket(int numberOfPeople);

    void onLanguageChange(String lang);

    String getImageBaseURL();

    String getSuspendMessage();

    void connectToRES(Context context);

    void connectToQTK(Context context);

    void initPrinting(Context context);

    AnnouncementSetting getAnnouncementSetting();

}
