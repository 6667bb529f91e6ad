package com.almevik.queuekiosk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.almevik.queuekiosk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.5.2";
  public static final String LOOKUP_SERVER_URL = "https://lookup.queue-service.example/ticket-kiosk/v1/login";
  public static final String GLU = "https://glu.queue-service.example/";
}
