package com.almevik.queuekiosk.data.pref.model;

import java.util.List;

/**
 * Holds the announcement flags and the per-language sound list. The list is kept by reference:
 * getSoundSettings returns the same object, so edits to it or to its SoundSetting items change
 * this setting.
 */
public class AnnouncementSetting {

    private boolean isEnabled;
    private boolean playChimes;
    private boolean playGreetings;
    private List<SoundSetting> soundSettings;

    /**
     * Announcement settings data type.
     * @param isEnabled Enable or disable announcements.
     * @param playChimes Enable or disable chimes in announcements.
     * @param playGreetings Enable or disable greetings in announcements.
     * @param soundSettings Per-language sound settings.
     */
    public AnnouncementSetting(boolean isEnabled, boolean playChimes, boolean playGreetings, List<SoundSetting> soundSettings) {
        this.isEnabled = isEnabled;
        this.playChimes = playChimes;
        this.playGreetings = playGreetings;
        this.soundSettings = soundSettings;
    }

    /**
     * Returns whether announcements are enabled.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Returns whether chimes are played.
     */
    public boolean getPlayChimes() {
        return playChimes;
    }

    /**
     * Returns whether greetings are played.
     */
    public boolean getPlayGreetings() {
        return playGreetings;
    }

    /**
     * Returns the list of sound settings.
     */
    public List<SoundSetting> getSoundSettings() {
        return soundSettings;
    }

    /**
     * Replaces the whole list. The three flags have no setters and stay as set at construction.
     */
    public void setSoundSettings(List<SoundSetting> soundSettings) {
        this.soundSettings = soundSettings;
    }
}
