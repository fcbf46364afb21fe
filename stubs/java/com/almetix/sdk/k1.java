// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the error tracker: keeps the crash handler that was installed before the SDK's.
package com.almetix.sdk;

public class k1 extends Module {
    public Thread.UncaughtExceptionHandler c;
}
