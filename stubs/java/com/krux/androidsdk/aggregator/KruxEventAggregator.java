// Stand-in for Salesforce Audience Studio (Krux) SDK: not served on Maven Central;
// keeps its settings; page views are dropped and consent requests answer with an error, since the
// Audience Studio servers can't be reached (no segments are ever delivered).
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class KruxEventAggregator {
    private static String configId;
    private static KruxSegments segmentsListener;
    private static KruxConsentCallback consentCallback;
    private static boolean debug;

    private KruxEventAggregator() {
    }

    public static void initialize(Context context, String configId, KruxSegments segments,
                                  boolean debug, KruxConsentCallback consentCallback) {
        KruxEventAggregator.configId = configId;
        KruxEventAggregator.segmentsListener = segments;
        KruxEventAggregator.debug = debug;
        KruxEventAggregator.consentCallback = consentCallback;
    }

    public static void trackPageView(String pageUrl, Bundle pageAttributes, Bundle userAttributes) {
    }

    public static void consentSetRequest(Bundle consentAttributes) {
        final KruxConsentCallback callback = consentCallback;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleConsentSetError("Audience Studio service not reachable (stand-in)");
            }
        });
    }
}
