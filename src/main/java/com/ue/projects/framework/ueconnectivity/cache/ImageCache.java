package com.ue.projects.framework.ueconnectivity.cache;

import android.graphics.Bitmap;

/**
 * A cache of downloaded images by key.
 */
public interface ImageCache {

    Bitmap getImage(String key);

    void putImage(String key, Bitmap image);
}
