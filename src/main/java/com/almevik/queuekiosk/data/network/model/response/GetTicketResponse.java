/*
 * Ticket call result that adds a session key and the issued QueueTicket to the shared fields;
 * toString comes from BaseResponse and so shows only messageCode.
 */
package com.almevik.queuekiosk.data.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTicketResponse extends BaseResponse {

  public String getSessionKey() {
    return sessionKey;
  }

  public QueueTicket getTicket() {
    return ticket;
  }

  @Expose
  @SerializedName("sessionKey")
  private String sessionKey;

  @Expose
  @SerializedName("ticket")
  private QueueTicket ticket;
}
