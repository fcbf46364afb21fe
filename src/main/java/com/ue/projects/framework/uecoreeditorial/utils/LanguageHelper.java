package com.ue.projects.framework.uecoreeditorial.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The language of the app's content requests: the one of the configuration the app runs with.
 */
public class LanguageHelper {

    /**
     * The ISO 639 code of the current language, for example "it".
     */
    public static String getLanguage(Context context) {
        Locale locale;
        if (context == null) {
            locale = Locale.getDefault();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }
}
