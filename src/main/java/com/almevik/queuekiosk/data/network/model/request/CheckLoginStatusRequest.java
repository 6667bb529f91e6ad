/*
 * Holds the device key chain for a login status check; the SerializedName annotation fixes its
 * JSON key as deviceKeyChain.
 */
package com.almevik.queuekiosk.data.network.model.request;

import com.google.gson.annotations.SerializedName;

public class CheckLoginStatusRequest {

  @SerializedName("deviceKeyChain")
  private String deviceKeyChain;

  public CheckLoginStatusRequest(String deviceKeyChain) {
    this.deviceKeyChain = deviceKeyChain;
  }
}
