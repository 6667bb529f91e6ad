/*
 * Ticket panel data from login: a setting held as one string, the same type UpdateSettingRequest
 * sends, and a background image URL; each reads as null when its key is missing.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class TicketPanel {

  @SerializedName("setting")
  private String setting;

  @SerializedName("backgroundImageURL")
  private String backgroundImageURL;

  public String getSetting() {
    return setting;
  }

  public String getBackgroundImageURL() {
    return backgroundImageURL;
  }

  @Override
  public String toString() {
    return "TicketPanel{" +
            "setting = '" + setting + '\'' +
            ",backgroundImageURL = '" + backgroundImageURL + '\'' +
            "}";
  }
}
