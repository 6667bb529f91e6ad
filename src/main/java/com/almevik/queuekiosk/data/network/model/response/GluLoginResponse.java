/*
 * Login result that gives a base URL, a ticket panel URL, a country code, an access token and a
 * mobile queuing URL on top of the BaseResponse fields. Its fields map to JSON keys of the same
 * names and have no setters. toString prints the five added fields but none of the inherited ones.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class GluLoginResponse extends BaseResponse {

  @SerializedName("baseURL")
  private String baseURL;
  @SerializedName("ticketPanelURL")
  private String ticketPanelURL;
  @SerializedName("countryCode")
  private String countryCode;
  @SerializedName("accessToken")
  private String accessToken;
  @SerializedName("mobileQueuingURL")
  private String mobileQueuingURL;

  public String getBaseURL() {
    return baseURL;
  }

  public String getTicketPanelURL() {
    return ticketPanelURL;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getMobileQueuingURL() {
    return mobileQueuingURL;
  }

  @Override
  public String toString() {
    return "GluLoginResponse{" +
            "baseURL = '" + baseURL + '\'' +
            ",ticketPanelURL = '" + ticketPanelURL + '\'' +
            ",countryCode = '" + countryCode + '\'' +
            ",accessToken = '" + accessToken + '\'' +
            ",mobileQueuingURL = '" + mobileQueuingURL + '\'' +
            "}";
  }
}
