package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;

/**
 * A screen (or container of screens) that can reload its content, optionally with arguments;
 * the "children" variants reload the screens it contains.
 */
public interface UERefreshFrame {

    void refreshData();

    void refreshDataChildren();

    void refreshData(Bundle args);

    void refreshDataChildren(Bundle args);
}
