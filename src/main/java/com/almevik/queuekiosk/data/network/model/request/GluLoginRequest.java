/*
 * Wraps only the device key chain and, unlike the other login requests in this package, has no
 * service name field.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class GluLoginRequest {

  private String deviceKeyChain;

  public GluLoginRequest(String deviceKeyChain) {
    this.deviceKeyChain = deviceKeyChain;
  }
}
