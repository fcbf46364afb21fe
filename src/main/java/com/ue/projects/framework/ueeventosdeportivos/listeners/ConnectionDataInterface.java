package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.widget.ImageView;

/**
 * The app's network access as the sports framework uses it: text requests (optionally cached)
 * and image loads.
 */
public interface ConnectionDataInterface {

    void getStringRequest(String url, boolean useCache, RequestListener listener);

    void loadImage(String url, ImageView imageView, ResultListener listener);
}
