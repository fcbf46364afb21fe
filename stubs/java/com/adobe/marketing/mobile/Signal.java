// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// the Signal extension (registration only; no data is sent).
package com.adobe.marketing.mobile;

public final class Signal extends Extension {
    public static final Class<? extends Extension> EXTENSION = Signal.class;

    private Signal() {
    }
}
