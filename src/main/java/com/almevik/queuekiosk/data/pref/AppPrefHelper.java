/*
 * Persists the kiosk's configuration values (raw settings text, URLs, tokens, language codes,
 * colors and an expiry number) in one private SharedPreferences file, with one string key per
 * value taken from the nested KEY class. The constructor opens the file once, and every accessor
 * then reads or writes that shared mPrefs instance. Setters write through an editor with apply(),
 * so later getters on the same file see the new value at once while the disk write finishes in the
 * background. Getters return a fixed default when a key has never been written. The device
 * keychain getter also writes: on its first call it looks up an id and stores it.
 */
package com.almevik.queuekiosk.data.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.di.ApplicationContext;
import com.almevik.queuekiosk.di.PreferenceInfo;
import com.almevik.queuekiosk.util.AppUtil;

import javax.inject.Inject;

/**
 * Implementation of PrefHelper class 
 */
public class AppPrefHelper implements PrefHelper {

    /**
     * Kept only so getDeviceKeyChain can ask AppUtil for an id after construction.
     */
    private Context mContext;
    /**
     * Opened once in the constructor and used by every accessor, so instances built with the same
     * file name read and write the same stored data.
     */
    private SharedPreferences mPrefs;

    @Inject
    public AppPrefHelper(@ApplicationContext Context context, @PreferenceInfo String prefFileName) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app; the name comes from the injected
        // @PreferenceInfo value.
        mPrefs = mContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    @Override
    public void setRestaurantRaw(String restaurantRaw) {
        // apply() returns without waiting for the disk write and reports no failure; each setter
        // below follows the same pattern.
        mPrefs.edit().putString(KEY.KEY_RESTAURANT_RAW, restaurantRaw).apply();
    }

    @Override
    public String getRestaurantRaw() {
        return mPrefs.getString(KEY.KEY_RESTAURANT_RAW, "");
    }

    @Override
    public void setDeviceKeyChain(String deviceID) {
        mPrefs.edit().putString(KEY.KEY_DEVICE_KEYCHAIN, deviceID).apply();
    }

    @Override
    public String getDeviceKeyChain() {
        // A null default marks a key that was never stored. On that first call the id from
        // AppUtil.getGSFID is saved and returned, so later calls read the saved value and skip the
        // lookup. A stored empty string is not null and is returned unchanged.
        if (mPrefs.getString(KEY.KEY_DEVICE_KEYCHAIN, null) == null) {
            String id = AppUtil.getGSFID(mContext);
            setDeviceKeyChain(id);  //Set value
            return id;
        }
        return mPrefs.getString(KEY.KEY_DEVICE_KEYCHAIN, null);
    }

    @Override
    public void setCountryCode(String country) {
        mPrefs.edit().putString(KEY.KEY_COUNTRY, country).apply();
    }

    @Override
    public String getCountryCode() {
        // Falls back to "US" when no country has been saved.
        return mPrefs.getString(KEY.KEY_COUNTRY, "US");
    }

    @Override
    public void setAccessToken(String accessToken) {
        mPrefs.edit().putString(KEY.KEY_ACCESSTOKEN, accessToken).apply();
    }

    @Override
    public String getAccessToken() {
        // Unset string values come back as "", so a caller cannot tell an empty stored token from
        // a missing one; the same holds for the other "" defaults below.
        return mPrefs.getString(KEY.KEY_ACCESSTOKEN, "");
    }

    @Override
    public void setBaseURL(String baseURL) {
        mPrefs.edit().putString(KEY.KEY_BASEURL, baseURL).apply();
    }

    @Override
    public String getBaseURL() {
        return mPrefs.getString(KEY.KEY_BASEURL, "");
    }

    @Override
    public void setQTKURL(String qtkURL) {
        mPrefs.edit().putString(KEY.KEY_QTKURL, qtkURL).apply();
    }

    @Override
    public String getQTKURL() {
        return mPrefs.getString(KEY.KEY_QTKURL, "");
    }

    @Override
    public void setRESURL(String resURL) {
        mPrefs.edit().putString(KEY.KEY_RESURL, resURL).apply();
    }

    @Override
    public void setTicketExpiry(int expiry) {
        // Stored as an int under its own key, so it must always be read with getInt; getExpiry
        // does that and returns 5 when nothing is set.
        mPrefs.edit().putInt(KEY.KEY_EXPIRY, expiry).apply();
    }

    @Override
    public int getExpiry() {
        return mPrefs.getInt(KEY.KEY_EXPIRY, 5);
    }

    @Override
    public void setLanguageAbbr(String languageAbbr) {
        mPrefs.edit().putString(KEY.KEY_LANGUAGE_ABBR, languageAbbr).apply();
    }

    @Override
    public String getLanguageAbbr() {
        // Defaults to "en" when no language has been chosen.
        return mPrefs.getString(KEY.KEY_LANGUAGE_ABBR, "en");
    }

    @Override
    public void setLanguageSettingRaw(String languageSettingRAW) {
        mPrefs.edit().putString(KEY.KEY_LANGUAGE_RAW, languageSettingRAW).apply();
    }

    @Override
    public String getLanguageSettingRaw() {
        return mPrefs.getString(KEY.KEY_LANGUAGE_RAW, "");
    }

    @Override
    public String getRESURL() {
        return mPrefs.getString(KEY.KEY_RESURL, "");
    }

    @Override
    public void setTextColor(int color) {
        mPrefs.edit().putInt(KEY.KEY_TEXT_COLOR, color).apply();
    }

    @Override
    public int getTextColor() {
        // Text color is stored as a packed int color and defaults to Color.WHITE.
        return mPrefs.getInt(KEY.KEY_TEXT_COLOR, Color.WHITE);
    }

    @Override
    public void setHighLightColor(int color) {
        mPrefs.edit().putInt(KEY.KEY_HIGHLIGHT_COLOR, color).apply();
    }

    @Override
    public int getHighLightColor() {
        // Falls back to Constant.DEFAULT_HIGHLIGHT_COLOR when no highlight color has been saved.
        return mPrefs.getInt(KEY.KEY_HIGHLIGHT_COLOR, Constant.DEFAULT_HIGHLIGHT_COLOR);
    }

    @Override
    public void setBackgroundURL(String url) {
        mPrefs.edit().putString(KEY.KEY_BG_URL, url).apply();
    }

    @Override
    public void setSessionKey(String key) {
        mPrefs.edit().putString(KEY.KEY_SESSIONKEY, key).apply();
    }

    @Override
    public String getSessionKey() {
        return mPrefs.getString(KEY.KEY_SESSIONKEY, "");
    }

    @Override
    public String getBackgroundURL() {
        return mPrefs.getString(KEY.KEY_BG_URL, "");
    }

    @Override
    public void setAnnouncementSettingRaw(String announcementSetting) {
        mPrefs.edit().putString(KEY.KEY_ANNOUNCEMENT, announcementSetting).apply();
    }

    @Override
    public String getAnnouncementSettingRaw() {
        return mPrefs.getString(KEY.KEY_ANNOUNCEMENT, "");
    }

    @Override
    public void setSuspendMessage(String msg) {
        mPrefs.edit().putString(KEY.KEY_SUSPEND_MSG, msg).apply();
    }

    @Override
    public String getSuspendMessage() {
        return mPrefs.getString(KEY.KEY_SUSPEND_MSG, "");
    }

    @Override
    public void setSystemLang(String lang) {
        mPrefs.edit().putString(KEY.KEY_SYS_LANG, lang).apply();
    }

    @Override
    public String getSystemLang() {
        // Defaults to "en", the same as getLanguageAbbr, but it is kept under a separate key.
        return mPrefs.getString(KEY.KEY_SYS_LANG, "en");
    }

    /**
     * The strings here are the keys actually written to the file. Changing one makes values saved
     * under the old string unreachable, and each key must keep the same value type between its
     * setter and getter.
     */
    static final class KEY {
        static final String KEY_RESTAURANT_RAW = "PREF_RESTAURANT_RAW";
        static final String KEY_DEVICE_KEYCHAIN = "PREF_DEVICE_KEYCHAIN";
        static final String KEY_COUNTRY = "PREF_COUNTRY";
        static final String KEY_ACCESSTOKEN = "PREF_ACCESSTOKEN";
        static final String KEY_BASEURL = "PREF_BASEURL";
        static final String KEY_QTKURL = "PREF_QTKURL";
        static final String KEY_EXPIRY = "PREF_EXPIRY";
        static final String KEY_RESURL = "PREF_RESURL";
        static final String KEY_LANGUAGE_ABBR = "PREF_LANGUAGE_ABBR";
        static final String KEY_LANGUAGE_RAW = "PREF_LANGUAGE_RAW";
        static final String KEY_TEXT_COLOR = "PREF_TEXT_COLOR";
        static final String KEY_HIGHLIGHT_COLOR = "PREF_HIGHLIGHT_COLOR";
        static final String KEY_BG_URL = "PREF_BG_URL";
        static final String KEY_SESSIONKEY = "PREF_SESSIONKEY";
        static final String KEY_ANNOUNCEMENT = "PREF_ANNOUNCEMT";
        static final String KEY_SUSPEND_MSG = "PREF_SUSPEND_MSG";
        static final String KEY_SYS_LANG = "PREF_SYS_LANG";
    }
}
