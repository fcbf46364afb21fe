// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the ad loader.
package com.almetix.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class l extends Module {
    public final Handler a = new Handler(Looper.getMainLooper());
    public final List<Object> g = new ArrayList<>();
    public final List<Object> h = new ArrayList<>();
    public final Stoppable i = new Stoppable();
    public final Stoppable l = new Stoppable();
}
