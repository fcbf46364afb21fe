// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the network monitor.
package com.almetix.sdk;

public class e3 extends Module {
    public final Stoppable b = new Stoppable();
}
