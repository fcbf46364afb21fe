// Stand-in for Amazon Publisher Services (APS/DTB) SDK: not served on Maven Central;
// SDK registration and settings, kept in memory; no bidding service is reached.
package com.amazon.device.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdRegistration {
    private static AdRegistration instance;
    private static boolean testMode;
    private static boolean loggingEnabled;
    private static boolean locationEnabled;
    private static String[] mraidSupportedVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.CUSTOM;
    private static ConsentStatus consentStatus = ConsentStatus.CONSENT_NOT_DEFINED;
    private static final Map<String, String> customAttributes = new HashMap<>();

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static void enableTesting(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void useGeoLocation(boolean enabled) {
        locationEnabled = enabled;
    }

    public static boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Returns a fixed string here, while the APS SDK returns the version name of its own library.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions == null ? new String[0] : versions.clone();
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }

    public static synchronized void addCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
    }

    public static synchronized void removeCustomAttribute(String key) {
        customAttributes.remove(key);
    }

    public enum ConsentStatus {
        EXPLICIT_YES,
        EXPLICIT_NO,
        CONSENT_NOT_DEFINED,
        UNKNOWN
    }
}
