/*
 * Builds a login body from the fixed login service name, the device key chain and a session key,
 * where QTKLoginRequest sends an access token instead.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class RESLoginRequest {

  private final String service = "login";
  private String deviceKeyChain;
  private String sessionKey;

  public RESLoginRequest(String deviceKeyChain, String sessionKey) {

    this.deviceKeyChain = deviceKeyChain;
    this.sessionKey = sessionKey;
  }
}
