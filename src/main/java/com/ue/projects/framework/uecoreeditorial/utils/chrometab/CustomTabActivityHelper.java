package com.ue.projects.framework.uecoreeditorial.utils.chrometab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a Custom Tab, or through the fallback when no browser can show it.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        }
    }

    /**
     * Opens the URI when no Custom Tab can.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);

        /**
         * The action of the Custom Tabs service to bind to; null for the default one.
         */
        default String getCustomAction() {
            return null;
        }
    }
}
