package it.rcs.corriere.core.adv;

/**
 * Build constants of the adv module.
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "it.rcs.corriere.core.adv";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "production";
  public static final String BUILD_TYPE = "release";
  /**
   * Property id used by the Confiant SDK.
   */
  public static final String CONFIANT_PROPERTY_ID = "YOUR_CONFIANT_PROPERTY_ID";
  public static final Boolean ADV_REWRITE_TEST_AD_UNITS = false;
}
