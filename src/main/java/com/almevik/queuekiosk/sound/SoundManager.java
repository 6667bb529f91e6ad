/*
 * Builds and plays a spoken queue-number announcement from prerecorded raw audio clips. config
 * copies the announcement settings into flags and an ordered language list. createSentence then
 * fills mSounds with clip ids: an optional chime, then for each language optional greeting clips,
 * the letter clip, and the number split into spoken parts. startPlaying turns that list into a
 * chain of MediaPlayer instances that play back to back. createSentence must run before
 * startPlaying, and it releases the players from the previous sentence before it rebuilds the
 * list.
 */
package com.almevik.queuekiosk.sound;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.core.util.Pair;

import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Marked for a single injected instance. The clip tables are static, while the flags, language
 * order and playback lists belong to the instance.
 */
@Singleton
public class SoundManager {

    private static MediaPlayer mMediaPlayer;
    /**
     * Each table maps a letter or number string to a raw clip id, with one letter table and one
     * number table per language code. Letters A to E are covered. Numbers are stored only as the
     * parts speech is assembled from: 0 to 10, the tens, and 100 as the hundreds word, plus 11 to
     * 19 in English.
     */
    private static final Map<String, Integer> SCMap_ALPHABET = new HashMap<>();
    private static final Map<String, Integer> SCMap_DIGITS = new HashMap<>();
    private static final Map<String, Integer> ENMap_ALPHABET = new HashMap<>();
    private static final Map<String, Integer> ENMap_DIGITS = new HashMap<>();
    private static final Map<String, Integer> TCMap_ALPHABET = new HashMap<>();
    private static final Map<String, Integer> TCMap_DIGITS = new HashMap<>();

    /**
     * Announcement flags are all on until config overwrites them.
     */
    private boolean needAnnouncement = true;
    private boolean needChimes = true;
    private boolean needGreetings = true;
    /**
     * Language codes in the order they are announced, rebuilt by setLanguage.
     */
    private List<String> mLanguages = new ArrayList<>();
    /**
     * Players built by startPlaying for the current sentence; stopPlaying releases them and
     * createSentence then empties the list.
     */
    private List<MediaPlayer> mediaPlayers = new ArrayList<>();
    /**
     * Raw clip ids of the sentence in play order, filled by createSentence and read by
     * startPlaying.
     */
    private List<Integer> mSounds = new ArrayList<>();

    static {
        SCMap_ALPHABET.put("A", R.raw.cn_a);
        SCMap_ALPHABET.put("B", R.raw.cn_b);
        SCMap_ALPHABET.put("C", R.raw.cn_c);
        SCMap_ALPHABET.put("D", R.raw.cn_d);
        SCMap_ALPHABET.put("E", R.raw.cn_e);

        SCMap_DIGITS.put("0", R.raw.cn_0);
        SCMap_DIGITS.put("1", R.raw.cn_1);
        SCMap_DIGITS.put("2", R.raw.cn_2);
        SCMap_DIGITS.put("3", R.raw.cn_3);
        SCMap_DIGITS.put("4", R.raw.cn_4);
        SCMap_DIGITS.put("5", R.raw.cn_5);
        SCMap_DIGITS.put("6", R.raw.cn_6);
        SCMap_DIGITS.put("7", R.raw.cn_7);
        SCMap_DIGITS.put("8", R.raw.cn_8);
        SCMap_DIGITS.put("9", R.raw.cn_9);
        SCMap_DIGITS.put("10", R.raw.cn_10);
        SCMap_DIGITS.put("20", R.raw.cn_20);
        SCMap_DIGITS.put("30", R.raw.cn_30);
        SCMap_DIGITS.put("40", R.raw.cn_40);
        SCMap_DIGITS.put("50", R.raw.cn_50);
        SCMap_DIGITS.put("60", R.raw.cn_60);
        SCMap_DIGITS.put("70", R.raw.cn_70);
        SCMap_DIGITS.put("80", R.raw.cn_80);
        SCMap_DIGITS.put("90", R.raw.cn_90);
        SCMap_DIGITS.put("100", R.raw.cn_100);

        ENMap_ALPHABET.put("A", R.raw.en_a);
        ENMap_ALPHABET.put("B", R.raw.en_b);
        ENMap_ALPHABET.put("C", R.raw.en_c);
        ENMap_ALPHABET.put("D", R.raw.en_d);
        ENMap_ALPHABET.put("E", R.raw.en_e);

        ENMap_DIGITS.put("0", R.raw.en_0);
        ENMap_DIGITS.put("1", R.raw.en_1);
        ENMap_DIGITS.put("2", R.raw.en_2);
        ENMap_DIGITS.put("3", R.raw.en_3);
        ENMap_DIGITS.put("4", R.raw.en_4);
        ENMap_DIGITS.put("5", R.raw.en_5);
        ENMap_DIGITS.put("6", R.raw.en_6);
        ENMap_DIGITS.put("7", R.raw.en_7);
        ENMap_DIGITS.put("8", R.raw.en_8);
        ENMap_DIGITS.put("9", R.raw.en_9);
        ENMap_DIGITS.put("10", R.raw.en_10);
        ENMap_DIGITS.put("11", R.raw.en_11);
        ENMap_DIGITS.put("12", R.raw.en_12);
        ENMap_DIGITS.put("13", R.raw.en_13);
        ENMap_DIGITS.put("14", R.raw.en_14);
        ENMap_DIGITS.put("15", R.raw.en_15);
        ENMap_DIGITS.put("16", R.raw.en_16);
        ENMap_DIGITS.put("17", R.raw.en_17);
        ENMap_DIGITS.put("18", R.raw.en_18);
        ENMap_DIGITS.put("19", R.raw.en_19);
        ENMap_DIGITS.put("20", R.raw.en_20);
        ENMap_DIGITS.put("30", R.raw.en_30);
        ENMap_DIGITS.put("40", R.raw.en_40);
        ENMap_DIGITS.put("50", R.raw.en_50);
        ENMap_DIGITS.put("60", R.raw.en_60);
        ENMap_DIGITS.put("70", R.raw.en_70);
        ENMap_DIGITS.put("80", R.raw.en_80);
        ENMap_DIGITS.put("90", R.raw.en_90);
        ENMap_DIGITS.put("100", R.raw.en_100);

        TCMap_ALPHABET.put("A", R.raw.hk_a);
        TCMap_ALPHABET.put("B", R.raw.hk_b);
        TCMap_ALPHABET.put("C", R.raw.hk_c);
        TCMap_ALPHABET.put("D", R.raw.hk_d);
        TCMap_ALPHABET.put("E", R.raw.hk_e);

        TCMap_DIGITS.put("0", R.raw.hk_0);
        TCMap_DIGITS.put("1", R.raw.hk_1);
        TCMap_DIGITS.put("2", R.raw.hk_2);
        TCMap_DIGITS.put("3", R.raw.hk_3);
        TCMap_DIGITS.put("4", R.raw.hk_4);
        TCMap_DIGITS.put("5", R.raw.hk_5);
        TCMap_DIGITS.put("6", R.raw.hk_6);
        TCMap_DIGITS.put("7", R.raw.hk_7);
        TCMap_DIGITS.put("8", R.raw.hk_8);
        TCMap_DIGITS.put("9", R.raw.hk_9);
        TCMap_DIGITS.put("10", R.raw.hk_10);
        TCMap_DIGITS.put("20", R.raw.hk_20);
        TCMap_DIGITS.put("30", R.raw.hk_30);
        TCMap_DIGITS.put("40", R.raw.hk_40);
        TCMap_DIGITS.put("50", R.raw.hk_50);
        TCMap_DIGITS.put("60", R.raw.hk_60);
        TCMap_DIGITS.put("70", R.raw.hk_70);
        TCMap_DIGITS.put("80", R.raw.hk_80);
        TCMap_DIGITS.put("90", R.raw.hk_90);
        TCMap_DIGITS.put("100", R.raw.hk_100);
    }

    /**
     * Applies a full settings snapshot. New values take effect at the next createSentence and do
     * not alter a sentence already built.
     */
    public void config(AnnouncementSetting setting) {
        needAnnouncement = setting.isEnabled();

        setLanguage(setting.getSoundSettings());
        setChimes(setting.getPlayChimes());
        setNeedGreetings(setting.getPlayGreetings());
    }

    private void setChimes(boolean chimes) {
        needChimes = chimes;
    }

    private void setNeedGreetings(boolean needGreetings) {
        this.needGreetings = needGreetings;
    }

    private void setLanguage(List<SoundSetting> languages) {
        if (mLanguages == null)
            mLanguages = new ArrayList<>();
        else
            mLanguages.clear();
        // Keeps only enabled languages, each paired with its ordering so the list can be sorted by
        // it; e.g. tc with ordering 1 and en with ordering 2 gives [tc, en] whatever their input
        // order.
        List<Pair<Integer, String>> ordered = new ArrayList<>();
        for (SoundSetting setting : languages)
            if (setting.isEnabled())
                ordered.add(Pair.create(setting.getOrdering(), setting.getLanguage()));
        // Collections.sort is stable, so languages with the same ordering stay in the order they
        // arrived.
        Collections.sort(ordered, (p1, p2) -> p1.first.compareTo(p2.first));
        for (Pair<Integer, String> pair : ordered)
            mLanguages.add(pair.second);
        AppLogger.d(mLanguages.toString());
    }

    /**
     * Rebuilds mSounds for a letter and number. When announcements are disabled it does nothing,
     * and does not even stop the current announcement.
     */
    public void createSentence(String alphabet, int digit) {
        if(!needAnnouncement) return;

        // Releases the previous sentence's players before the list is emptied, so none is left
        // holding resources or still chained to another.
        stopPlaying();
        mediaPlayers.clear();
        mSounds.clear();

        // The chime plays once, before all languages.
        if(needChimes)
            mSounds.add(R.raw.chime);

        for (String lang : mLanguages) {
            if (needGreetings) {
                // Codes other than en, tc and sc get no greeting, while the letter and number
                // lookups below fall back to the English tables.
                switch (lang) {
                    case "en":
                        mSounds.add(R.raw.en_w1);
                        mSounds.add(R.raw.en_w2);
                        break;
                    case "tc":
                        mSounds.add(R.raw.hk_w1);
                        mSounds.add(R.raw.hk_w2);
                        break;
                    case "sc":
                        mSounds.add(R.raw.cn_w1);
                        mSounds.add(R.raw.cn_w2);
                        break;
                }
            }
            // The letter must match a key exactly, as A to E in upper case.
            mSounds.add(getSoundAlphabetAccordingToLang(lang).get(alphabet));

            String strDigit = String.valueOf(digit);
            // English has a clip for each number below 20, so those need no splitting.
            if (lang.equals("en") && digit < 20) {
                AppLogger.d("add en : %s", strDigit);
                mSounds.add(getSoundDigitsAccordingToLang(lang).get(strDigit));
            } else {
                // A three-digit number is spoken as its leading digit plus the hundreds word, then
                // its remaining two digits; e.g. 305 gives 3 and 100, and 05 is left for the steps
                // below.
                if (strDigit.length() >= 3) {
                    AppLogger.d("add : %s", String.valueOf(strDigit.charAt(0)));
                    mSounds.add(getSoundDigitsAccordingToLang(lang).get(String.valueOf(strDigit.charAt(0))));
                    AppLogger.d("add : %s", "100");
                    mSounds.add(getSoundDigitsAccordingToLang(lang).get("100"));
                    strDigit = strDigit.substring(1);
                    // A zero tens digit before a non-zero unit is voiced as 0, leaving only the
                    // unit; e.g. 305 gives 3, 100, 0, 5. For 300 the remainder 00 takes no branch,
                    // and the loop below skips it entirely.
                    if (String.valueOf(strDigit.charAt(0)).equals("0") && !String.valueOf(strDigit.charAt(1)).equals("0")) {
                        AppLogger.d("add 2nd : %s", "0");
                        mSounds.add(getSoundDigitsAccordingToLang(lang).get("0"));
                        strDigit = strDigit.substring(1);
                    } else if (String.valueOf(strDigit.charAt(0)).equals("1") && (lang.equals("tc") || lang.equals("sc"))) {
                        AppLogger.d("add 2nd : %s", "1");
                        mSounds.add(getSoundDigitsAccordingToLang(lang).get("1"));
                    } else if (String.valueOf(strDigit.charAt(0)).equals("1") && lang.equals("en")) {
                        // English speaks 10 to 19 with one clip, so 112 becomes "1", "100", "12".
                        AppLogger.d("add 2nd : %s", strDigit);
                        mSounds.add(getSoundDigitsAccordingToLang(lang).get(strDigit));
                        // Emptying strDigit stops the loop below from speaking the tens and units
                        // a second time.
                        strDigit = "";
                    }
                }
                // Each remaining digit is spoken with its place value, e.g. "4" + "0" -> "40"; zeros are skipped
                for (int i = strDigit.length() - 1, len = 0; len < strDigit.length(); len++, i--) {
                    // len walks the digits left to right, while i counts the places to their
                    // right, which is the number of zeros appended; e.g. 45 gives 40 then 5, and
                    // 15 in tc or sc gives 10 then 5.
                    String strDigitChar = String.valueOf(strDigit.charAt(len));
                    for (int j = i; j > 0; j--) {
                        strDigitChar += "0";
                    }
                    // Any part made only of zeros is skipped, so 50 gives just 50. Outside the
                    // English below-20 path, a number of 0 adds no number clip.
                    if (!strDigitChar.replace("0", "").equals("")) {
                        AppLogger.d("key : %s", strDigitChar);
                        mSounds.add(getSoundDigitsAccordingToLang(lang).get(strDigitChar));
                    }
                }
            }
        }
    }

    /**
     * Picks the letter table by language code; any unrecognised code uses the English table.
     */
    private static Map<String, Integer> getSoundAlphabetAccordingToLang(String lang) {
        switch (lang) {
            case "tc":
                return TCMap_ALPHABET;
            case "sc":
                return SCMap_ALPHABET;
            case "en":
                return ENMap_ALPHABET;
            default:
                return ENMap_ALPHABET;
        }
    }

    /**
     * Picks the number table by language code, with the same English fallback as the letter
     * tables.
     */
    private static Map<String, Integer> getSoundDigitsAccordingToLang(String lang) {
        switch (lang) {
            case "tc":
                return TCMap_DIGITS;
            case "sc":
                return SCMap_DIGITS;
            case "en":
                return ENMap_DIGITS;
            default:
                return ENMap_DIGITS;
        }
    }

    /**
     * Synchronized on this manager. Creates one player per clip in sentence order and links each
     * to the next with setNextMediaPlayer, so the platform starts the following one when the
     * current one ends. Only the first is started. mSounds must hold at least one clip, as built
     * by createSentence.
     */
    public synchronized void startPlaying(Context context) {
        for (int i = 0; i < mSounds.size(); i++) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, mSounds.get(i));
            mediaPlayers.add(mediaPlayer);
        }
        // Stops one short of the end, since the last player has no successor.
        for (int i = 0; i < mSounds.size() - 1; i++) {
            mediaPlayers.get(i).setNextMediaPlayer(mediaPlayers.get(i + 1));
        }
        mediaPlayers.get(0).start();
    }

    /**
     * Tears down every player of the previous sentence. Each step sits in its own try, so an
     * exception (e.g. stop on a player whose state rejects it) still lets that player be reset and
     * released and lets the loop reach the rest.
     */
    private void stopPlaying() {
        for (MediaPlayer mp : mediaPlayers) {
            try {
                // Unlinking first keeps a stopped player from handing playback on to its
                // successor.
                mp.setNextMediaPlayer(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mp.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mp.reset();
                mp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
