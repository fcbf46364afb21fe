// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the application context module.
package com.almetix.sdk;

import android.app.Application;

public class t0 {
    public final Application a;

    public t0(Application application) {
        this.a = application;
    }
}
