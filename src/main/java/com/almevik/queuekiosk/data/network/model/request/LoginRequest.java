/*
 * Pairs the fixed login service name with the device key chain; the constructor always replaces
 * the empty default.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class LoginRequest {

  private final String service = "login";
  private String deviceKeyChain = "";

  public LoginRequest(String deviceKeyChain) {
    this.deviceKeyChain = deviceKeyChain;
  }
}
