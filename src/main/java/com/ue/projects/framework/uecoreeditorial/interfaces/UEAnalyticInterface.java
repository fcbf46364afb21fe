package com.ue.projects.framework.uecoreeditorial.interfaces;

import android.content.Context;

/**
 * Tracks the video events of players embedded in articles. Optional: the app may supply none.
 */
public interface UEAnalyticInterface {

    void trackVideoAction(Context context, String action, String videoId, String videoTitle, String videoPlayer,
                          String videoDuration, String videoPosition, String videoProvider, boolean isAutoplay,
                          String section, String url, String contentId, String adUnit, String partner);
}
