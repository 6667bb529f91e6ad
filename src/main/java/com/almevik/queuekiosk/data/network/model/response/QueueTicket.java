/*
 * Describes one issued ticket by number, type, creation time and QR code text; number and
 * creationTime are boxed, so a missing value stays null rather than 0, and unboxing it throws.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueueTicket {
  public Integer getNumber() {
    return number;
  }

  public String getType() {
    return type;
  }

  public Long getCreationTime() {
    return creationTime;
  }

  public String getQrCode() {
    return qrCode;
  }

  @Expose
  @SerializedName("number")
  private Integer number;
  @Expose
  @SerializedName("type")
  private String type;
  @Expose
  @SerializedName("creationTime")
  private Long creationTime;
  @Expose
  @SerializedName("qrCode")
  private String qrCode;
}
