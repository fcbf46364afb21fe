// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// keeps the settings and completes extension registration; analytics calls are dropped, since the
// Adobe collection servers can't be reached.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static final List<Class<? extends Extension>> extensions = new ArrayList<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static LoggingMode getLogLevel() {
        return logLevel;
    }

    public static void registerExtensions(List<Class<? extends Extension>> extensionClasses,
                                          final AdobeCallback<Object> completionCallback) {
        synchronized (extensions) {
            for (Class<? extends Extension> extension : extensionClasses) {
                if (!extensions.contains(extension)) {
                    extensions.add(extension);
                }
            }
        }
        if (completionCallback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    completionCallback.call(null);
                }
            });
        }
    }

    /**
     * Only stores the id, whereas the real MobileCore.configureWithAppID also downloads the app's
     * remote configuration for it.
     */
    public static void configureWithAppID(String id) {
        appId = id;
    }

    /**
     * Empty in this stub, whereas the real lifecycleStart begins a Lifecycle session.
     */
    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }

    public static void trackState(String state, Map<String, String> contextData) {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
    }
}
