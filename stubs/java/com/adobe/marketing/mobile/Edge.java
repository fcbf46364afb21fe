// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Edge Network extension; events are dropped (no Edge server here) and the callback gets no handles.
package com.adobe.marketing.mobile;

import java.util.Collections;

public final class Edge extends Extension {
    public static final Class<? extends Extension> EXTENSION = Edge.class;

    private Edge() {
    }

    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        if (callback != null) {
            callback.onComplete(Collections.emptyList());
        }
    }
}
