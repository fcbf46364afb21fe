package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Told when a video embedded in an article enters or leaves full screen.
 */
public interface UEVideoFullscreenListener {

    void setVideoFullscreen(boolean fullscreen);
}
