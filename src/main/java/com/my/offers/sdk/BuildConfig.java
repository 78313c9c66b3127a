package com.my.offers.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.my.offers.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // The system property "offers.base.url" points the SDK at another backend, such as a stand-in.
  public static final String BASE_URL = System.getProperty("offers.base.url", "https://api.sample-host.example");
  public static final String SDK_VERSION = "102";
}
