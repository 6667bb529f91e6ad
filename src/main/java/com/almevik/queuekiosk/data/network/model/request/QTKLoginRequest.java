/*
 * Builds a login body from the fixed login service name, the device key chain, an access token and
 * a display name, all stored exactly as passed.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class QTKLoginRequest {

  private final String service = "login";
  private String deviceKeyChain;
  private String accessToken;
  private String displayName;

  public QTKLoginRequest(String deviceKeyChain, String accessToken, String displayName) {

    this.deviceKeyChain = deviceKeyChain;
    this.accessToken = accessToken;
    this.displayName = displayName;
  }
}
