package com.ue.projects.framework.uecoreeditorial.utils;

import android.content.Context;

/**
 * Holds the application context for link handling once the master is initialized.
 */
public class EnlacesURL {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
