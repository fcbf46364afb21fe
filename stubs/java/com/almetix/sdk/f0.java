// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the ad view base of AdUnit: holds the unit's settings; no ad engine here, so loading shows nothing.
package com.almetix.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class f0 extends FrameLayout {
    public final AdUnitSettings f = new AdUnitSettings();

    public f0(Context context) {
        super(context);
    }

    public f0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load: no ad engine, nothing is shown. */
    public void a() {
    }

    /** Unload. */
    public void b() {
        removeAllViews();
    }
}
