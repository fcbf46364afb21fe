package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.widget.ImageView;

/**
 * Told whether an image loaded into its view.
 */
public interface ResultListener {

    enum LoadResult {
        RESULT_OK,
        RESULT_FAIL
    }

    void onLoadFinished(ImageView imageView, LoadResult result);
}
