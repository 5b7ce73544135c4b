package com.landario.lobby;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landario.lobby";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "launch";
  public static final int VERSION_CODE = 21201;
  public static final String VERSION_NAME = "2.1.2";
}
