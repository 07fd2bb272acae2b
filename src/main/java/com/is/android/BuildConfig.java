/**
 * Build configuration of the application.
 */
package com.is.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.is.android";
  public static final String BUILD_TYPE = "debug";

  // Feature switches read by name through com.calberio.core.util.getAppBuildConfigInt:
  // 0 off, 1 by the feature's preference, 2 on.
  public static final int authentication = 2;
  public static final int eticketing = 0;
  public static final int smseticketing = 0;
  public static final int maas = 0;
  public static final int onboarding = 2;
  public static final int homearoundme = 2;
  public static final int mapcluster = 1;
  public static final int route = 2;
  public static final int search = 2;
  public static final int settings = 2;
}
