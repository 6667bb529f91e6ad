/*
 * Describes one ticket entry as Gson reads it, used for the current ticket of an
 * updateCurrentTicket message and for the items in ticket lists and ticket settings.
 */
package com.almevik.queuekiosk.data.network.websocket.model;

import com.google.gson.annotations.SerializedName;

public class TicketItem {

    @SerializedName("type")
    private String type;

    /**
     * Keys absent from the JSON leave these int fields at 0.
     */
    @SerializedName("number")
    private int number;


    @SerializedName("lastIssuedNumber")
    private int lastIssuedNumber;

    @SerializedName("lowerLimit")
    private int lowerLimit;

    @SerializedName("upperLimit")
    private int upperLimit;

    public int getLastIssuedNumber() {
        return lastIssuedNumber;
    }

    public int getNumber() {
        return number;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public String getType() {
        return type;
    }

    /**
     * lastIssuedNumber is left out of this text.
     */
    @Override
    public String toString() {
        return
                "TicketItem{" +
                        "number = '" + number + '\'' +
                        ",upperLimit = '" + upperLimit + '\'' +
                        ",lowerLimit = '" + lowerLimit + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }
}
