/*
 * Holds one parsed server message as Gson fills it, matching each field to the key named in its
 * @SerializedName. RESWebSocket reads action to pick the callback, then passes this whole object
 * for refresh, or only ticketSetting or currentTicket for the two update actions.
 */
package com.almevik.queuekiosk.data.network.websocket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RESMessageModel {

    @SerializedName("isIssuing")
    private boolean isIssuing;

    @SerializedName("ticket")
    private List<TicketItem> ticket;

    /**
     * Compared against refresh, updateTicketSetting, updateCurrentTicket and unpair; a key missing
     * from the JSON leaves its field at the default, so action is then null and the numbers 0.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("messageCode")
    private int messageCode;

    @SerializedName("isQueuing")
    private boolean isQueuing;

    @SerializedName("ticketExpiry")
    private int ticketExpiry;

    @SerializedName("currentTicket")
    private TicketItem currentTicket;

    @SerializedName("ticketSetting")
    private TicketSetting ticketSetting;

    public TicketSetting getTicketSetting() {
        return ticketSetting;
    }

    public boolean isIsIssuing() {
        return isIssuing;
    }

    public List<TicketItem> getTicket() {
        return ticket;
    }

    public String getAction() {
        return action;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public boolean isIsQueuing() {
        return isQueuing;
    }

    public int getTicketExpiry() {
        return ticketExpiry;
    }

    public TicketItem getCurrentTicket() {
        return currentTicket;
    }

    /**
     * currentTicket and ticketSetting are left out, so logged messages do not show them.
     */
    @Override
    public String toString() {
        return
                "RESMessageModel{" +
                        "isIssuing = '" + isIssuing + '\'' +
                        ",ticket = '" + ticket + '\'' +
                        ",action = '" + action + '\'' +
                        ",messageCode = '" + messageCode + '\'' +
                        ",isQueuing = '" + isQueuing + '\'' +
                        ",ticketExpiry = '" + ticketExpiry + '\'' +
                        "}";
    }
}
