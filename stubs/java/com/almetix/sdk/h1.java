// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the session manager.
package com.almetix.sdk;

public class h1 extends Module {
    public final Stoppable j = new Stoppable();
}
