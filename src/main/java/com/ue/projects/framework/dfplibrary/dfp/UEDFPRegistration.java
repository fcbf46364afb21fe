/*
 * Static helpers that hand each call straight to the Amazon ads AdRegistration class and return
 * its result unchanged, so callers can set or read test mode, logging and location use without
 * touching that class. No state is kept here.
 */
package com.ue.projects.framework.dfplibrary.dfp;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;

public class UEDFPRegistration {

    /**
     * Enables or disables Amazon test mode
     *
     * @param useAmazonTesting true to enable testing
     */
    public static void enableAmazonTesting(boolean useAmazonTesting) {
        AdRegistration.enableTesting(useAmazonTesting);
    }

    /**
     * Amazon Logging support
     *
     * @param useLogging true to enable logging
     */
    public static void enableAmazonLogging(boolean useLogging) {
        AdRegistration.enableLogging(useLogging);
    }

    /**
     * Passes the flag straight to AdRegistration.useGeoLocation.
     */
    public static void enableAmazonGeoLocation(boolean useGeoLocation) {
        AdRegistration.useGeoLocation(useGeoLocation);
    }

    /**
     * Nothing is caught here, so any IllegalStateException from AdRegistration.getInstance reaches
     * the caller.
     */
    public static AdRegistration getAmazonInstance(String amazoneAD, Context context) throws IllegalStateException {
        return AdRegistration.getInstance(amazoneAD, context);
    }

    /**
     * Reports AdRegistration's own test-mode state.
     */
    public static boolean isAmazonLTestMode() {
        return AdRegistration.isTestMode();
    }

    public static boolean isAmazonLocationEnabled() {
        return AdRegistration.isLocationEnabled();
    }

    public static String getAmazonVersion() {
        return AdRegistration.getVersion();
    }

}
