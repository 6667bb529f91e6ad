/*
 * Builds a device identifier and the default language, announcement and sound settings. The
 * identifier prefers a numeric id read from a content provider and falls back to the build serial.
 * Each settings list holds one entry per item of the R.array.language resource, in resource order,
 * with that item's index passed to its constructor.
 */
package com.almevik.queuekiosk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtil {

    /**
     * Returns the provider's android_id value as lowercase hex, e.g. "255" becomes "ff". A null
     * cursor, an empty result, fewer than two columns or a non-numeric value all end in the
     * "SID:"-prefixed build serial instead.
     */
    public static String getGSFID(Context context) {
        final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        final String ID_KEY = "android_id";
        final String[] params = { ID_KEY };
        Cursor c = context.getContentResolver().query(URI, null, null, params, null);
        try {
            // Every failure case is turned into a NullPointerException so that one catch block
            // closes the cursor and returns the fallback.
            if (c == null || !c.moveToFirst() || c.getColumnCount() < 2)
                throw new NullPointerException();

            try {
                String gsfID = c.getString(1);
                c.close();
                return Long.toHexString(Long.parseLong(gsfID));
            }
            catch (NumberFormatException e) {
                throw new NullPointerException();
            }
        }
        catch (NullPointerException e) {
            if (c != null) c.close();
            return "SID:" + Build.SERIAL;
        }
    }

    public static List<DisplayLanguageSetting> createDefaultLanguageSetting(Context context) {
        List<DisplayLanguageSetting> languages = new ArrayList<>();
        List<String> languageArray = Arrays.asList(context.getResources().getStringArray(R.array.language));
        for(int i = 0; i < languageArray.size(); i++)
            languages.add(i, new DisplayLanguageSetting(languageArray.get(i), true, i));

        // Only the first resource entry is marked default; an empty language array makes get(0)
        // throw IndexOutOfBoundsException.
        languages.get(0).setDefault(true);

        return languages;
    }

    public static AnnouncementSetting createDefaultAnnouncementSetting(Context context) {
        List<SoundSetting> soundSettings = createDefaultSoundSetting(context);
        return new AnnouncementSetting(
                true, true, true, soundSettings
        );
    }

    public static List<SoundSetting> createDefaultSoundSetting(Context context) {
        List<SoundSetting> soundSettings = new ArrayList<>();
        List<String> languageArray = Arrays.asList(context.getResources().getStringArray(R.array.language));
        for(int i = 0; i < languageArray.size(); i++) {
            soundSettings.add(i, new SoundSetting(languageArray.get(i), true, i));
        }

        return soundSettings;
    }

}
