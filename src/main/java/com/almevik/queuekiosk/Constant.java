/*
 * Shared constants: the preference file name, display names and short labels for English and the
 * two Chinese scripts, URL path suffixes that the data layer appends to a server base, default
 * ARGB colours, and per-language ticket-expiry texts that each take one integer through %d.
 */
package com.almevik.queuekiosk;

import android.graphics.Color;

public class Constant {

  public static final String PREF_NAME = "com.almevik.queuekiosk";

  public static final String LANG_EN = "English";
  public static final String LANG_EN_ABBR = "Eng";
  public static final String LANG_TC = "繁體中文";
  public static final String LANG_TC_ABBR = "繁";
  public static final String LANG_SC = "简体中文";
  public static final String LANG_SC_ABBR = "简";

  public static final String SOCKET_SUFFIX = "v2_1/ticket-kiosk/socket";
  public static final String RESTFUL_SUFFIX = "v2_1/ticket-kiosk/wss/json";

  public static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF23ABDB;
  public static final int DEFAULT_TEXT_COLOR = Color.WHITE;

  public static final String EXPIRY_EN = "Please get a new ticket when your ticket has been exceeded by %d number(s).";
  public static final String EXPIRY_TC = "如超過 %d 個號碼，需要重新取票輪候。";
  public static final String EXPIRY_SC = "如超过 %d 个号码，需要重新取票轮候。";

}
