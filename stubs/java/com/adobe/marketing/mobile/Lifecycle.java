// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Lifecycle extension (registration only; no data is sent).
package com.adobe.marketing.mobile;

public final class Lifecycle extends Extension {
    public static final Class<? extends Extension> EXTENSION = Lifecycle.class;

    private Lifecycle() {
    }
}
