/*
 * Holds the fields shared by the response types that extend it: messageCode, qTime and timestamp.
 * They are primitives, so a key missing from the JSON leaves 0, and toString shows only
 * messageCode.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
  @SerializedName("messageCode")
  private int messageCode;

  public int getqTime() {
    return qTime;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getMessageCode() {
    return messageCode;
  }

  @SerializedName("qTime")
  private int qTime;
  @SerializedName("timestamp")
  private long timestamp;

  @Override
  public String toString() {
    return "BaseResponse{" +
            "messageCode=" + messageCode +
            '}';
  }
}
