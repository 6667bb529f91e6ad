/*
 * Carries the updated ticket configuration that Callback.onUpdateTicketSetting receives, read by
 * Gson from the ticketSetting object of a server message.
 */
package com.almevik.queuekiosk.data.network.websocket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketSetting {

    /**
     * Uses the same JSON key as the enclosing field in RESMessageModel, so the payload nests an
     * array inside the object, as in {"ticketSetting":{"ticketSetting":[...],"preference":[...]}}.
     */
    @SerializedName("ticketSetting")
    private List<TicketItem> ticketSetting;

    @SerializedName("preference")
    private List<SettingPreference> preference;

    /**
     * RESMessageModel has its own top-level isQueuing and ticketExpiry; Gson parses these copies
     * separately, so the two can differ.
     */
    @SerializedName("isQueuing")
    private boolean isQueuing;

    @SerializedName("ticketExpiry")
    private int ticketExpiry;

    @SerializedName("status")
    private int status;

    public List<TicketItem> getTicketSetting() {
        return ticketSetting;
    }

    public List<SettingPreference> getPreference() {
        return preference;
    }

    public boolean isIsQueuing() {
        return isQueuing;
    }

    public int getTicketExpiry() {
        return ticketExpiry;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "TicketSetting{" +
                        "ticketSetting = '" + ticketSetting + '\'' +
                        ",preference = '" + preference + '\'' +
                        ",isQueuing = '" + isQueuing + '\'' +
                        ",ticketExpiry = '" + ticketExpiry + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
