package com.syvitix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvitix";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.1.1";
  public static final String BASE = "http://books-api.example/";
  public static final String BOOKS = "Books/";
  public static final String USERS = "Users/";
}
