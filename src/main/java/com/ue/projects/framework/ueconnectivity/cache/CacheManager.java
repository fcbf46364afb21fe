/*
 * Holds one in-memory image cache, one in-memory string cache and one on-disk string cache, and
 * returns one of them for a requested CacheType. NONE means "no cache" and yields null. The
 * disk-backed type has no image cache, so image requests for it get the in-memory one.
 */
package com.ue.projects.framework.ueconnectivity.cache;

import com.ue.projects.framework.ueconnectivity.cache.indisk.PersistentStringsCache;
import com.ue.projects.framework.ueconnectivity.cache.inmemory.VolatileImagesCache;
import com.ue.projects.framework.ueconnectivity.cache.inmemory.VolatileStringsCache;

public class CacheManager {

    /**
     * Created eagerly when the class loads. The constructor is public, so other instances with
     * their own caches can also exist.
     */
    private static CacheManager INSTANCE = new CacheManager();
    private VolatileImagesCache volatileImagesCache;
    private VolatileStringsCache volatileStringCache;
    private PersistentStringsCache persistentStringCache;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public CacheManager() {
        volatileImagesCache = new VolatileImagesCache();
        volatileStringCache = new VolatileStringsCache();
        persistentStringCache = new PersistentStringsCache();
    }


    public enum CacheType {
        NONE,
        PERSISTENT,
        VOLATILE,
    }


    /**
     * A null type throws NullPointerException at the switch. The final return is only reached for
     * an enum constant that none of the cases handle.
     */
    public StringCache getStringCacheInstance(CacheType type) {
        switch (type) {
            case PERSISTENT:
                return persistentStringCache;
            case VOLATILE:
                return volatileStringCache;
            case NONE:
                return null;
        }
        return volatileStringCache;
    }

    public ImageCache getImageCacheInstance(CacheType type) {
        switch (type) {
            case VOLATILE:
                return volatileImagesCache;
            case NONE:
                return null;
            // There is no on-disk image cache, so PERSISTENT falls through to the in-memory image
            // cache.
            case PERSISTENT:
                break;
        }

        return volatileImagesCache;
    }

}
