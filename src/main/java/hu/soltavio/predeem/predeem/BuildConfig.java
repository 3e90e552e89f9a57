package hu.soltavio.predeem.predeem;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "hu.soltavio.predeem.predeem";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "1.2.12";
  // Fields from product flavor: live
  public static final String BASE_URL = "https://liveserver.example/";
  public static final String FAVOR_NAME = "LIVE";
}
