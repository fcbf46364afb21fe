package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's analytics as the sports framework uses them: the common parameters of every event,
 * actions with their parameters, and crash-reporting (Fabric) events.
 */
public interface AnalyticsListener {

    HashMap<String, Object> createCommonTrackParams(Context context);

    void trackAction(String action, HashMap<String, Object> params);

    void trackFabricEvent(String event, String key, String value);
}
