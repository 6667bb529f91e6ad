package com.almevik.queuekiosk.data.pref.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Setting {

    /**
     * Restaurant default value.
     */
    @Expose
    @SerializedName("defaultRestaurant")
    private String defaultRestaurant;

    /**
     * List for displayLanguage setting.
     */
    @Expose
    @SerializedName("languageSettings")
    private List<DisplayLanguageSetting> displayLanguageSetting;

    /**
     * Announcement setting.
     */
    @Expose
    @SerializedName("announcementSetting")
    private AnnouncementSetting announcementSetting;

    /**
     * Text color for screen.
     */
    @Expose
    @SerializedName("textColor")
    private Integer textColor;

    /**
     * HighlightColor for screen.
     */
    @Expose
    @SerializedName("highlightColor")
    private Integer highlightColor;

    /**
     * Interval time for screen.
     */
    @Expose
    @SerializedName("scrollInterval")
    private Integer scrollInterval;

    /**
     * Number of entries per page.
     */
    @Expose
    @SerializedName("listPerPage")
    private Integer listPerPage;

    /**
     * Announcement setting
     * @return announcementSetting
     */
    public AnnouncementSetting getAnnouncementSetting() {
        return announcementSetting;
    }

    /**
     * Number of entries per page.
     * @return listPerPage
     */
    public Integer getListPerPage() {
        return listPerPage;
    }

    /**
     * Returns an defaultRestaurant value.
     */
    public String getDefaultRestaurant() {
        return defaultRestaurant;
    }

    /**
     * Returns a list of display language setting.
     */
    public List<DisplayLanguageSetting> getDisplayLanguageSetting() {
        // Read from the JSON key "languageSettings", not from a key matching the field name.
        return displayLanguageSetting;
    }

    /**
     * Returns a textColor value.
     */
    public Integer getTextColor() {
        // Null when the key is absent. Unboxing it into an int, such as the parameter of
        // setTextColor, would then throw NullPointerException.
        return textColor;
    }

    /**
     * Returns a highlightColor value.
     */
    public Integer getHighlightColor() {
        return highlightColor;
    }

    /**
     * Returns an scrollInterval value.
     */
    public Integer getScrollInterval() {
        return scrollInterval;
    }

    /**
     * System settings data type.
     * @param listPerPage Number of entries per page.
     * @param defaultRestaurant Restaurant default value.
     * @param displayLanguageSetting List for displayLanguage setting.
     * @param announcementSetting Announcement setting.
     * @param textColor Text color for screen.
     * @param highlightColor HighlightColor for screen.
     * @param scrollInterval Interval time for screen.
     */
    public Setting(Integer listPerPage, String defaultRestaurant, List<DisplayLanguageSetting> displayLanguageSetting, AnnouncementSetting announcementSetting, Integer textColor, Integer highlightColor, Integer scrollInterval) {
        // The argument order differs from the field order: listPerPage comes first, so positional
        // calls must follow this signature.
        this.listPerPage = listPerPage;
        this.defaultRestaurant = defaultRestaurant;
        this.displayLanguageSetting = displayLanguageSetting;
        this.announcementSetting = announcementSetting;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
        this.scrollInterval = scrollInterval;
    }
}
