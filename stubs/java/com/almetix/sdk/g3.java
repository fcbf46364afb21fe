// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the task that clears the ad loader's queued ads on the main thread.
package com.almetix.sdk;

public class g3 implements Runnable {
    private final l loader;

    public g3(l loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.g.clear();
    }
}
