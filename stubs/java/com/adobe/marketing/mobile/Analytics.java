// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Analytics extension (registration only; no data is sent).
package com.adobe.marketing.mobile;

public final class Analytics extends Extension {
    public static final Class<? extends Extension> EXTENSION = Analytics.class;

    private Analytics() {
    }
}
