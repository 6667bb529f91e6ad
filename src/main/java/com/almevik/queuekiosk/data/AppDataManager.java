/*
 * Central data facade: kiosk state is read and written through the preference helper, network
 * calls pass straight through to the API helper, and a few objects are kept in memory. The
 * restaurant, language list and announcement setting are parsed from JSON strings held in
 * preferences on first access and then cached. Their setters update the cache and write the JSON
 * back, so cache and storage stay in step only when changes go through those setters. Server
 * endpoints from a login-status response are saved in one step, and socket and REST URLs are built
 * from a fixed base plus path suffixes.
 */
package com.almevik.queuekiosk.data;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.almevik.queuekiosk.BuildConfig;
import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.data.network.ApiHelper;
import com.almevik.queuekiosk.data.network.model.request.GetTicketRequest;
import com.almevik.queuekiosk.data.network.model.request.LoginRequest;
import com.almevik.queuekiosk.data.network.model.request.QTKLoginRequest;
import com.almevik.queuekiosk.data.network.model.request.UpdateSettingRequest;
import com.almevik.queuekiosk.data.network.model.request.UploadBackgroundImageRequest;
import com.almevik.queuekiosk.data.network.model.response.BaseResponse;
import com.almevik.queuekiosk.data.network.model.response.CheckLoginStatusResponse;
import com.almevik.queuekiosk.data.network.model.response.GetTicketResponse;
import com.almevik.queuekiosk.data.network.model.response.GluLoginResponse;
import com.almevik.queuekiosk.data.network.model.response.ProductListItem;
import com.almevik.queuekiosk.data.network.model.response.QTKLoginResponse;
import com.almevik.queuekiosk.data.network.model.response.Restaurant;
import com.almevik.queuekiosk.data.pref.PrefHelper;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.Setting;
import com.almevik.queuekiosk.di.ApplicationContext;
import com.almevik.queuekiosk.util.AppUtil;
import com.almevik.queuekiosk.util.LangUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class AppDataManager implements DataManager {

  /**
   * Application context, used only to build the default language, announcement and sound settings.
   */
  private final Context mContext;

  private final PrefHelper mPrefHelper;

  private final ApiHelper mApiHelper;

  /**
   * Cache of the restaurant parsed from preferences; a null value makes getRestaurant read and
   * parse again.
   */
  private Restaurant mRestaurant;

  private List<DisplayLanguageSetting> mDisplayLanguageSetting;

  private AnnouncementSetting mAnnouncementSetting;

  @Inject
  public AppDataManager(@ApplicationContext Context context, PrefHelper prefHelper,
      ApiHelper apiHelper) {
    this.mContext = context;
    this.mPrefHelper = prefHelper;
    this.mApiHelper = apiHelper;
    // One Gson instance serves every JSON conversion below; it is assigned here since its
    // declaration further down has no initializer.
    mGson = new Gson();
  }

  @Override
  public String getDisplayName() {
    return BluetoothAdapter.getDefaultAdapter().getName();
  }

  @Override
  public String getRestaurantName() {
    if (getRestaurant() == null) return null;
    // Passes the stored language label, the restaurant's default locale and its display name to
    // LangUtils, which chooses the text shown.
    return LangUtils.getNameAccordingToLocale(getLanguageAbbr(), getRestaurant().getDefaultLocale(), getRestaurant().getDisplayName());
  }

  @Override
  public void setRestaurantName(String restaurantName) {
  }

  @Override
  public String getCustomMessage() {
    if (getRestaurant() == null) return null;
    return getRestaurant().getQueuingTicketCustomMessage();
  }

  @Override
  public void setDeviceKeyChain(String deviceKeyChain) {
    mPrefHelper.setDeviceKeyChain(deviceKeyChain);
  }

  @Override
  public String getDeviceKeyChain() {
    return mPrefHelper.getDeviceKeyChain();
  }

  @Override
  public String getGluSocketURL() {
    return BuildConfig.GLU.replace("https", "wss") + Constant.SOCKET_SUFFIX;
  }

  @Override
  public String getGluRestfulURL() {
    return BuildConfig.GLU + Constant.RESTFUL_SUFFIX;
  }

  private Gson mGson;

  @Override
  public void setAppEndpoints(CheckLoginStatusResponse response) {
    mPrefHelper.setCountryCode(response.getCountryCode());
    mPrefHelper.setAccessToken(response.getAccessToken());
    mPrefHelper.setBaseURL(response.getBaseURL());
    mPrefHelper.setQTKURL(response.getTicketKioskURL());
    mPrefHelper.setRESURL(response.getQueuingURL());
  }

  @Override
  public Setting getKioskSetting() {
    // A new Setting is built on each call: the first, second and last arguments are fixed, while
    // languages, announcement and colours come from the stored values.
    return new Setting(5, null, getLanguageSetting(),
        getAnnouncementSetting(), mPrefHelper.getTextColor(), mPrefHelper.getHighLightColor(), 5000);
  }

  @Override
  public void setKioskSetting(Setting setting) {
    // The raw language JSON is written first; when a list is present, setLanguageSetting then
    // updates the cache and writes the same JSON again. A null announcement setting leaves the
    // stored one untouched, but both colours are always overwritten.
    mPrefHelper.setLanguageSettingRaw(mGson.toJson(setting.getDisplayLanguageSetting()));
    if (setting.getDisplayLanguageSetting() != null) {
      setLanguageSetting(setting.getDisplayLanguageSetting());
    }
    if (setting.getAnnouncementSetting() != null) {
      setAnnouncementSetting(setting.getAnnouncementSetting());
    }
    mPrefHelper.setTextColor(setting.getTextColor());
    mPrefHelper.setHighLightColor(setting.getHighlightColor());
  }

  @Override
  public List<DisplayLanguageSetting> getLanguageSetting() {
    // An empty cached list counts as not loaded, so each call re-reads preferences until a
    // non-empty list is held.
    if (mDisplayLanguageSetting == null || mDisplayLanguageSetting.isEmpty()) {
      String rawLangSettingData = mPrefHelper.getLanguageSettingRaw();
      if (rawLangSettingData.isEmpty()) {
        // The default list is cached but not written to preferences here, so the raw value stays
        // empty until a setter saves a list.
        mDisplayLanguageSetting = AppUtil.createDefaultLanguageSetting(mContext);
      } else {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DisplayLanguageSetting objects rather than maps.
        mDisplayLanguageSetting = mGson.fromJson(rawLangSettingData, new TypeToken<List<DisplayLanguageSetting>>() {
        }.getType());
      }
    }
    return mDisplayLanguageSetting;
  }

  @Override
  public void setLanguageSetting(List<DisplayLanguageSetting> languageSetting) {
    mDisplayLanguageSetting = languageSetting;
    mPrefHelper.setLanguageSettingRaw(mGson.toJson(languageSetting));
  }

  @Override
  public AnnouncementSetting getAnnouncementSetting() {
    if (mAnnouncementSetting == null) {
      String raw = mPrefHelper.getAnnouncementSettingRaw();
      if (raw == null || raw.isEmpty()) {
        mAnnouncementSetting = AppUtil.createDefaultAnnouncementSetting(mContext);
        // Unlike the language default, the default announcement is saved right away through the
        // setter.
        setAnnouncementSetting(mAnnouncementSetting);
      } else {
        mAnnouncementSetting = mGson.fromJson(raw, AnnouncementSetting.class);
      }
    }
    // Checked on every call, including after a load from JSON; the default sound list is set only
    // on the cached object and reaches preferences only when setAnnouncementSetting next runs.
    if (mAnnouncementSetting.getSoundSettings() == null || mAnnouncementSetting.getSoundSettings().isEmpty()) {
      mAnnouncementSetting.setSoundSettings(AppUtil.createDefaultSoundSetting(mContext));
    }
    return mAnnouncementSetting;
  }

  @Override
  public void setAnnouncementSetting(AnnouncementSetting announcementSetting) {
    mAnnouncementSetting = announcementSetting;
    // A null argument clears the cache but keeps the stored JSON, so the next get parses the old
    // value again.
    if (mAnnouncementSetting != null) {
      mPrefHelper.setAnnouncementSettingRaw(mGson.toJson(mAnnouncementSetting));
    }
  }

  /**
   * The product list lives only in memory; it is null until setProducts is called and is lost when
   * the process ends.
   */
  private List<ProductListItem> mProductList;

  @Override
  public List<ProductListItem> getProducts() {
    return mProductList;
  }

  @Override
  public void setProducts(List<ProductListItem> productList) {
    this.mProductList = productList;
  }

  @Override
  public Restaurant getRestaurant() {
    // Gson returns null for a null or empty string, so with nothing stored this returns null and
    // tries again on the next call.
    if (mRestaurant == null) {
      String raw = mPrefHelper.getRestaurantRaw();
      mRestaurant = mGson.fromJson(raw, Restaurant.class);
    }
    return mRestaurant;
  }

  @Override
  public void setRestaurant(Restaurant restaurant) {
    mRestaurant = restaurant;
    mPrefHelper.setRestaurantRaw(mGson.toJson(mRestaurant));
  }

  /**
   * Writes preferences only; an already cached restaurant is not replaced, so getRestaurant keeps
   * returning the old object until setRestaurant is used.
   */
  @Override
  public void setRestaurantRaw(String raw) {
    mPrefHelper.setRestaurantRaw(raw);
  }

  @Override
  public String getRestaurantRaw() {
    return mPrefHelper.getRestaurantRaw();
  }

  @Override
  public void setCountryCode(String code) {
    mPrefHelper.setCountryCode(code);
  }

  @Override
  public String getCountryCode() {
    return mPrefHelper.getCountryCode();
  }

  @Override
  public void setAccessToken(String token) {
    mPrefHelper.setAccessToken(token);
  }

  @Override
  public String getAccessToken() {
    return mPrefHelper.getAccessToken();
  }

  @Override
  public void setSessionKey(String key) {
    mPrefHelper.setSessionKey(key);
  }

  @Override
  public String getSessionKey() {
    return mPrefHelper.getSessionKey();
  }

  @Override
  public void setBaseURL(String url) {
    mPrefHelper.setBaseURL(url);
  }

  @Override
  public String getBaseURL() {
    return mPrefHelper.getBaseURL();
  }

  @Override
  public void setQTKURL(String url) {
    mPrefHelper.setQTKURL(url);
  }

  @Override
  public String getQTKURL() {
    return mPrefHelper.getQTKURL();
  }

  @Override
  public void setRESURL(String url) {
    mPrefHelper.setRESURL(url);
  }

  @Override
  public String getRESURL() {
    return mPrefHelper.getRESURL();
  }

  @Override
  public void setBackgroundURL(String url) {
    mPrefHelper.setBackgroundURL(url);
  }

  @Override
  public String getBackgroundURL() {
    return mPrefHelper.getBackgroundURL();
  }

  @Override
  public void setLanguageSettingRaw(String raw) {
    mPrefHelper.setLanguageSettingRaw(raw);
  }

  @Override
  public String getLanguageSettingRaw() {
    return mPrefHelper.getLanguageSettingRaw();
  }

  @Override
  public void setAnnouncementSettingRaw(String raw) {
    mPrefHelper.setAnnouncementSettingRaw(raw);
  }

  @Override
  public String getAnnouncementSettingRaw() {
    return mPrefHelper.getAnnouncementSettingRaw();
  }

  @Override
  public void setTicketExpiry(int expiry) {
    mPrefHelper.setTicketExpiry(expiry);
  }

  @Override
  public int getExpiry() {
    return mPrefHelper.getExpiry();
  }

  @Override
  public void setLanguageAbbr(String languageAbbr) {
    mPrefHelper.setLanguageAbbr(languageAbbr);
  }

  @Override
  public String getLanguageAbbr() {
    return mPrefHelper.getLanguageAbbr();
  }

  @Override
  public void setTextColor(int textColor) {
    mPrefHelper.setTextColor(textColor);
  }

  @Override
  public int getTextColor() {
    return mPrefHelper.getTextColor();
  }

  @Override
  public void setHighLightColor(int highLightColor) {
    mPrefHelper.setHighLightColor(highLightColor);
  }

  @Override
  public int getHighLightColor() {
    return mPrefHelper.getHighLightColor();
  }

  @Override
  public void setSuspendMessage(String message) {
    mPrefHelper.setSuspendMessage(message);
  }

  @Override
  public String getSuspendMessage() {
    return mPrefHelper.getSuspendMessage();
  }

  @Override
  public void setSystemLang(String lang) {
    mPrefHelper.setSystemLang(lang);
  }

  @Override
  public String getSystemLang() {
    return mPrefHelper.getSystemLang();
  }

  /**
   * The network methods below return the API helper's Single unchanged; the caller supplies the
   * URL and subscribes.
   */
  @Override
  public Single<GluLoginResponse> loginToGlu(String url, LoginRequest request) {
    return mApiHelper.loginToGlu(url, request);
  }

  @Override
  public Single<QTKLoginResponse> loginToQTK(String url, QTKLoginRequest request) {
    return mApiHelper.loginToQTK(url, request);
  }

  @Override
  public Single<BaseResponse> updateSetting(String url, UpdateSettingRequest request) {
    return mApiHelper.updateSetting(url, request);
  }

  @Override
  public Single<BaseResponse> uploadBackgroundImage(String url, UploadBackgroundImageRequest request) {
    return mApiHelper.uploadBackgroundImage(url, request);
  }

  @Override
  public Single<GetTicketResponse> getTicket(String url, GetTicketRequest request) {
    return mApiHelper.getTicket(url, request);
  }
}
