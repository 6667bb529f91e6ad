package com.almevik.queuekiosk.data.pref.model;

/**
 * A display language: its code, whether it is shown, its place in the ordering, and whether it is
 * the language the screens start in. Stored with Gson, like SoundSetting, and changed in place.
 */
public class DisplayLanguageSetting extends LanguageSetting {

    /**
     * Whether this is the default display language.
     */
    boolean isDefault;

    /**
     * @param language Display language code.
     * @param isEnabled Display language enable or disable.
     * @param ordering Display language ordering.
     */
    public DisplayLanguageSetting(String language, boolean isEnabled, Integer ordering) {
        this.language = language;
        this.isEnabled = isEnabled;
        this.ordering = ordering;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setOrdering(Integer ordering) {
        this.ordering = ordering;
    }
}
