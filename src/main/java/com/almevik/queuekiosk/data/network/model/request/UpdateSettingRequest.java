/*
 * Request for the updateSetting service: the device key chain, session key and display name
 * identify the caller, and setting is a single string that the constructor stores without checks.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class UpdateSettingRequest {

  private final String service = "updateSetting";

  private String deviceKeyChain;
  private String sessionKey;
  private String displayName;
  private String setting;

  public UpdateSettingRequest(String deviceKeyChain, String sessionKey, String displayName, String setting) {

    this.deviceKeyChain = deviceKeyChain;
    this.sessionKey = sessionKey;
    this.displayName = displayName;
    this.setting = setting;
  }
}
