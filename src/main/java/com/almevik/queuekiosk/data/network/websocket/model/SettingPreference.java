/*
 * Holds one entry of the preference list inside TicketSetting, filled by Gson from the keys named
 * in each @SerializedName.
 */
package com.almevik.queuekiosk.data.network.websocket.model;

import com.almevik.queuekiosk.data.network.model.response.DisplayName;
import com.google.gson.annotations.SerializedName;

public class SettingPreference {

    @SerializedName("displayName")
    private DisplayName displayName;

    /**
     * Kept as a long, so values beyond the int range still parse; keys missing from the JSON leave
     * the numeric fields at 0 and displayName null.
     */
    @SerializedName("lastModifiedTime")
    private long lastModifiedTime;

    @SerializedName("ordering")
    private int ordering;

    @SerializedName("preferenceUID")
    private int preferenceUID;

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public DisplayName getDisplayName() {
        return displayName;
    }

    public int getOrdering() {
        return ordering;
    }

    public int getPreferenceUID() {
        return preferenceUID;
    }

    @Override
    public String toString() {
        return
                "SettingPreference{" +
                        "lastModifiedTime = '" + lastModifiedTime + '\'' +
                        ",displayName = '" + displayName + '\'' +
                        ",ordering = '" + ordering + '\'' +
                        ",preferenceUID = '" + preferenceUID + '\'' +
                        "}";
    }
}
