package com.ue.projects.framework.videos.controller;

/**
 * A control layer over the video player: told to seek, to show itself and to refresh its
 * play/pause button.
 */
public interface UEControllerListener {

    void seekTo(int positionMs);

    void showControl();

    void updatePlayPauseButton();
}
