/*
 * Declares one data contract that joins the preference and network contracts it extends and adds
 * setter and getter pairs for kiosk state: the server endpoints, the restaurant and its name, the
 * kiosk, announcement and display-language settings, and the product list. Callers can depend on
 * this interface without knowing which class implements it.
 */
package com.almevik.queuekiosk.data;

import com.almevik.queuekiosk.data.network.ApiHelper;
import com.almevik.queuekiosk.data.network.model.response.CheckLoginStatusResponse;
import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.data.network.model.response.Restaurant;
import com.almevik.queuekiosk.data.pref.PrefHelper;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.Setting;

import java.util.List;

public interface DataManager extends PrefHelper, ApiHelper {
    /**
     * This is the only setter here that takes a network response, and the two URL getters below
     * have no setters of their own.
     */
    void setAppEndpoints(CheckLoginStatusResponse response);

    String getGluRestfulURL();

    String getGluSocketURL();

    void setRestaurantName(String restaurantName);
    String getRestaurantName();

    void setKioskSetting(Setting kioskSetting);
    Setting getKioskSetting();

    void setProducts(List<ProductListItem> products);
    List<ProductListItem> getProducts();

    void setRestaurant(Restaurant restaurant);
    Restaurant getRestaurant();

    void setAnnouncementSetting(AnnouncementSetting announcementSetting);
    AnnouncementSetting getAnnouncementSetting();

    void setLanguageSetting(List<DisplayLanguageSetting> displayLanguageSetting);
    List<DisplayLanguageSetting> getLanguageSetting();

    /**
     * Unlike the pairs above, these two getters have no matching setter in this interface.
     */
    String getDisplayName();
    String getCustomMessage();
}
