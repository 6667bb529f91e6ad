package com.almevik.queuekiosk.data.pref.model;

/**
 * Unlike its parent, this type can be built and changed in place. An item in an
 * AnnouncementSetting list can be toggled or reordered without replacing the list.
 */
public class SoundSetting extends LanguageSetting {

    /**
     * Sound settings data type constructor.
     * @param language Display Language setting language code.
     * @param isEnabled Sound setting enable or disable.
     * @param ordering Sound Language ordering.
     */
    public SoundSetting(String language, boolean isEnabled, Integer ordering) {
        this.language = language;
        this.isEnabled = isEnabled;
        this.ordering = ordering;
    }

    /**
     * Returns enable or disable Sound setting.
     */
    @Override
    public boolean isEnabled() {
        // Reads the inherited field, the same as the parent's method does.
        return isEnabled;
    }

    /**
     * Sets enable or disable Sound setting.
     * @param enabled Enable or disable Sound setting.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Returns Sound Language ordering.
     */
    @Override
    public Integer getOrdering() {
        return ordering;
    }

    /**
     * Sets the Sound Language ordering.
     */
    public void setOrdering(Integer ordering) {
        // Accepts null, matching the boxed field.
        this.ordering = ordering;
    }
}
