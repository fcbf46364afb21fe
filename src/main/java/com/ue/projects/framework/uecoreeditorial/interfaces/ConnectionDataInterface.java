package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Downloads text (JSON lists) for the editorial screens; {@code useCache} lets the answer come
 * from the cache. The app supplies it to
 * {@link com.ue.projects.framework.uecoreeditorial.UECoreManager}.
 */
public interface ConnectionDataInterface {

    void getStringRequest(String url, boolean useCache, ConnectionsInterface listener);
}
