// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Identity extension (registration only; no data is sent).
package com.adobe.marketing.mobile;

public final class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;

    private Identity() {
    }
}
