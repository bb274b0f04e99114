package com.telbeza.testzapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telbeza.testzapp.ccmqa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ccmqa";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "4.15.0";
}
