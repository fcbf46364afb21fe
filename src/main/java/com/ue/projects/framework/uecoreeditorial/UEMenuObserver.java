package com.ue.projects.framework.uecoreeditorial;

/**
 * A screen told when the side menu opens and closes.
 */
public interface UEMenuObserver {

    void onMenuOpened();

    void onMenuClosed();
}
