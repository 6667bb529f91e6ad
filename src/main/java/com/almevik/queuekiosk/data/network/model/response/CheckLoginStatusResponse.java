/*
 * Result of a login status check, which adds base, ticket kiosk and queuing URLs, a country code
 * and an access token to the shared BaseResponse fields. Each field is filled from the JSON key of
 * the same name. Unlike the other login responses here, each field also has a setter, so any code
 * holding the object can overwrite values after parsing.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class CheckLoginStatusResponse  extends BaseResponse {

  @SerializedName("baseURL")
  private String baseURL;

  @SerializedName("ticketKioskURL")
  private String ticketKioskURL;

  @SerializedName("countryCode")
  private String countryCode;

  @SerializedName("accessToken")
  private String accessToken;

  @SerializedName("queuingURL")
  private String queuingURL;

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public String getTicketKioskURL() {
    return ticketKioskURL;
  }

  public void setTicketKioskURL(String ticketKioskURL) {
    this.ticketKioskURL = ticketKioskURL;
  }

  public String getQueuingURL() {
    return queuingURL;
  }

  public void setQueuingURL(String queuingURL) {
    this.queuingURL = queuingURL;
  }

  public String getBaseURL() {
    return baseURL;
  }

  public void setBaseURL(String baseURL) {
    this.baseURL = baseURL;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * Lists the five fields added here and none of the inherited BaseResponse fields.
   */
  @Override
  public String toString() {
    return "CheckLoginStatusResponse{" +
            "baseURL = '" + baseURL + '\'' +
            ",ticketKioskURL = '" + ticketKioskURL + '\'' +
            ",countryCode = '" + countryCode + '\'' +
            ",accessToken = '" + accessToken + '\'' +
            ",queuingURL = '" + queuingURL + '\'' +
            "}";
  }
}
