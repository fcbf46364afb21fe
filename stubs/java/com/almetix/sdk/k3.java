// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// the path check: a path is rejected when it is empty.
package com.almetix.sdk;

public class k3 {
    public static boolean a(String path) {
        return path == null || path.trim().isEmpty();
    }
}
