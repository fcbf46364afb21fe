// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the account data the SDK starts with.
package com.almetix.sdk;

public class x {
    public final String a;

    public x(String accountId) {
        this.a = accountId;
    }
}
