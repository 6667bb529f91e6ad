/*
 * Request for the uploadBackgroundImage service that carries the device key chain, session key and
 * display name, plus the image text in imageBase64, which the constructor stores without decoding
 * or checking.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class UploadBackgroundImageRequest {

  private final String service = "uploadBackgroundImage";
  private String deviceKeyChain;
  private String sessionKey;
  private String displayName;
  private String imageBase64;

  public UploadBackgroundImageRequest(String deviceKeyChain, String sessionKey, String displayName, String imageBase64) {

    this.deviceKeyChain = deviceKeyChain;
    this.sessionKey = sessionKey;
    this.displayName = displayName;
    this.imageBase64 = imageBase64;
  }
}
