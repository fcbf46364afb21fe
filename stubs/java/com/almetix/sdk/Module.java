// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// base of the SDK's managers: each is finalized on SDK stop.
package com.almetix.sdk;

public class Module {
    public boolean finalized;

    @Override
    public void finalize() {
        finalized = true;
    }
}
