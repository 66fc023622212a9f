package com.taptap.sdk.relation.lite.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.taptap.sdk.relation.lite.api";

  public static final boolean DEBUG_MODE = false;

  public static final int VERSION_CODE = 409010000;

  public static final String VERSION_NAME = "4.9.1";

  public static final String BUILD_TYPE = "release";
}
