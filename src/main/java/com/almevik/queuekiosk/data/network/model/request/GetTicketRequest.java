/*
 * Carries a ticket request: the fixed service name getTicket, the device key chain, the session
 * key, the display name and the party size, all stored exactly as given.
 */
package com.almevik.queuekiosk.data.network.model.request;

public class GetTicketRequest {

  private final String service = "getTicket";
  private String deviceKeyChain;
  private String sessionKey;
  private String displayName;
  private int numberOfPeople;

  public GetTicketRequest(String deviceKeyChain,String sessionKey, String displayName, int numberOfPeople) {

    this.deviceKeyChain = deviceKeyChain;
    this.sessionKey = sessionKey;
    this.displayName = displayName;
    this.numberOfPeople = numberOfPeople;
  }

}
