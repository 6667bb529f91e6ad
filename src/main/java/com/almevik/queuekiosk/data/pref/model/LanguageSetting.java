package com.almevik.queuekiosk.data.pref.model;

/**
 * The fields are package-private so that SoundSetting can fill them. No constructor in this class
 * sets them.
 */
public class LanguageSetting {

    /**
     * Language code.
     */
    String language;

    /**
     * Enable or disable the language setting.
     */
    boolean isEnabled;

    /**
     * Language ordering.
     */
    Integer ordering;

    /**
     * Returns the language code.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns enable or disable language setting.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * May be null, because ordering is a boxed Integer.
     */
    public Integer getOrdering() {
        return ordering;
    }
}
