// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Edge Identity extension; without the identity service there is no Experience Cloud id, so
// both queries answer null.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Extension;

public final class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;

    private Identity() {
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void getUrlVariables(AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(null);
        }
    }
}
