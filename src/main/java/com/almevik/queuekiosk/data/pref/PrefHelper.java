/*
 * The contract for reading and writing the kiosk's stored settings as paired setters and getters,
 * one pair per value. AppPrefHelper implements it on top of SharedPreferences, where each getter
 * returns the last value set or a default.
 */
package com.almevik.queuekiosk.data.pref;

/**
 * Interface of the PrefHelper
 */
public interface PrefHelper {
    void setRestaurantRaw(String restaurantRaw);
    String getRestaurantRaw();
    void setDeviceKeyChain(String deviceID);
    /**
     * In AppPrefHelper, this getter may also write: when no id is stored, it creates one and saves
     * it.
     */
    String getDeviceKeyChain();

    void setCountryCode(String country);
    String getCountryCode();
    void setAccessToken(String accessToken);
    String getAccessToken();
    void setBaseURL(String baseURL);
    String getBaseURL();
    void setQTKURL(String qtkURL);
    String getQTKURL();
    void setTicketExpiry(int expiry);
    /**
     * This reads the value written by setTicketExpiry, even though the two names differ.
     */
    int getExpiry();
    void setRESURL(String resURL);
    String getRESURL();
    void setLanguageAbbr(String languageAbbr);
    String getLanguageAbbr();
    void setLanguageSettingRaw(String languageSettingRAW);
    String getLanguageSettingRaw();

    void setTextColor(int color);
    int getTextColor();
    void setHighLightColor(int color);
    int getHighLightColor();
    void setBackgroundURL(String url);
    String getBackgroundURL();
    void setAnnouncementSettingRaw(String announcementSetting);
    String getAnnouncementSettingRaw();


    void setSessionKey(String key);
    String getSessionKey();


    void setSuspendMessage(String msg);
    String getSuspendMessage();

    void setSystemLang(String sysLang);
    String getSystemLang();
}
