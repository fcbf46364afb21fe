/*
 * Holds bitmaps in a map owned by the instance, each wrapped in a VolatileObject with the time it
 * was stored. Both methods lock the instance, so a get never sees a half-done put.
 */
package com.ue.projects.framework.ueconnectivity.cache.inmemory;

import android.graphics.Bitmap;

import com.ue.projects.framework.ueconnectivity.cache.ImageCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the images in memory for the life of the process.
 */
public class VolatileImagesCache implements ImageCache {

    private final Map<String, VolatileObject<Bitmap>> images = new HashMap<>();

    @Override
    public synchronized Bitmap getImage(String key) {
        VolatileObject<Bitmap> entry = images.get(key);
        // Null for a key that was never stored.
        return entry != null ? entry.getData() : null;
    }

    @Override
    public synchronized void putImage(String key, Bitmap image) {
        images.put(key, new VolatileObject<>(image, System.currentTimeMillis()));
    }
}
