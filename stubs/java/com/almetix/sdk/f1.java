// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the SDK's component: provides one instance of each manager.
package com.almetix.sdk;

import javax.inject.Provider;

public class f1 {
    public final Provider<Object> c;
    public final Provider<Object> d;
    public final Provider<Object> f;
    public final Provider<Object> g;
    public final Provider<Object> h;
    public final Provider<Object> i;
    public final Provider<Object> j;

    public f1(x data, t0 context, b3 network, l1 tracker) {
        c = single(new w());
        d = single(new h1());
        f = single(new l());
        g = single(new e3());
        h = single(new s0());
        i = single(new p2());
        j = single(new k1());
    }

    private static Provider<Object> single(Object instance) {
        return () -> instance;
    }
}
