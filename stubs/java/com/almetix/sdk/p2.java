// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the SignalR hub manager.
package com.almetix.sdk;

public class p2 extends Module {
    public final r2 b = new r2();
    public final Stoppable d = new Stoppable();
}
