/*
 * Language helpers keyed by the codes "en", "tc" and "sc". They pick a localized name, build
 * Resources for a language, sort a language settings list and set its default entry, and map a
 * code to display constants or an expiry message. Unrecognized codes map to the English constants,
 * while a null code throws NullPointerException in any of the string switches.
 */
package com.almevik.queuekiosk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.data.network.model.response.DisplayName;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LangUtils {
    /**
     * Tries currentLanguage first, then currentLocaleLanguage, then English. Example:
     * currentLanguage "tc" with a null tc name and sc "X" returns "X". A code outside the three
     * skips its switch entirely, and the final getEn() can still be null.
     */
    public static String getNameAccordingToLocale(String currentLanguage, String currentLocaleLanguage, DisplayName name) {
        // Each case falls through to the next language when the name is missing
        switch (currentLanguage) {
            case "en":
                if (name.getEn() != null)
                    return name.getEn();
            case "tc":
                if (name.getTc() != null)
                    return name.getTc();
            case "sc":
                if (name.getSc() != null)
                    return name.getSc();
        }
        // Reached only when the first switch returned nothing, including when it fell through past
        // a null "sc" name.
        switch (currentLocaleLanguage) {
            case "en":
                if (name.getEn() != null)
                    return name.getEn();
            case "tc":
                if (name.getTc() != null)
                    return name.getTc();
            case "sc":
                if (name.getSc() != null)
                    return name.getSc();
        }
        return name.getEn();
    }

    /**
     * "sc" and "tc" map to the simplified and traditional Chinese locales; any other code becomes
     * a plain language locale, e.g. "en" gives new Locale("en").
     */
    public static Resources getLocalizedResources(Context context, String language) {
        Locale desiredLocale;
        if (language.equals("sc"))
            desiredLocale = Locale.SIMPLIFIED_CHINESE;
        else if (language.equals("tc"))
            desiredLocale = Locale.TRADITIONAL_CHINESE;
        else
            desiredLocale = new Locale(language);

        Configuration conf = context.getResources().getConfiguration();
        // Copying the configuration keeps setLocale from changing the caller context's own
        // configuration; only the derived context sees the new locale.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    public static List<DisplayLanguageSetting> sortByOrdering(List<DisplayLanguageSetting> languages) {
        // Sorts the given list in place by getOrdering and returns that same list; the sort is
        // stable, so entries with equal orderings keep their relative order.
        Collections.sort(languages, (l1, l2) -> l1.getOrdering().compareTo(l2.getOrdering()));
        return languages;
    }

    /**
     * Returns the language of the first entry flagged as default, or null when no entry is flagged
     * or the list is empty.
     */
    public static String getDefaultLanguage(List<DisplayLanguageSetting> languages) {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).isDefault()) {
                return languages.get(i).getLanguage();
            }
        }
        return null;
    }

    /**
     * Mutates every entry: exact matches become default and all others are cleared. An unknown
     * code therefore leaves no default, and duplicate codes all become default.
     */
    public static List<DisplayLanguageSetting> setDefaultLanguage(List<DisplayLanguageSetting> languages, String defaultLanguage) {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLanguage().equals(defaultLanguage)) {
                languages.get(i).setDefault(true);
            } else {
                languages.get(i).setDefault(false);
            }
        }
        return languages;
    }

    public static String getLanguageFullName(String language) {
        switch (language) {
            case "en":
                return Constant.LANG_EN;
            case "tc":
                return Constant.LANG_TC;
            case "sc":
                return Constant.LANG_SC;
            default:
                return Constant.LANG_EN;
        }
    }

    public static String getLanguageAbbreviation(String language) {
        switch (language) {
            case "en":
                return Constant.LANG_EN_ABBR;
            case "tc":
                return Constant.LANG_TC_ABBR;
            case "sc":
                return Constant.LANG_SC_ABBR;
            default:
                return Constant.LANG_EN_ABBR;
        }
    }

    /**
     * Substitutes times into the language's expiry format string, using the English format for
     * unknown codes.
     */
    public static String getExpireText(String language, int times) {
        switch (language) {
            case "en":
                return String.format(Constant.EXPIRY_EN, times);
            case "tc":
                return String.format(Constant.EXPIRY_TC, times);
            case "sc":
                return String.format(Constant.EXPIRY_SC, times);
            default:
                return String.format(Constant.EXPIRY_EN, times);
        }
    }
}
