package app.config2;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "shuyu.com.androidvideocache";
  public static final String buildType = "release";
  public static final String versionSuffix = ". Version: 8.1.2";
}
