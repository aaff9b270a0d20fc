package com.valvivel.ltty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvivel.ltty";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "C054";
  public static final int VERSION_CODE = 206;
  public static final String VERSION_NAME = "2.0.6";
}
