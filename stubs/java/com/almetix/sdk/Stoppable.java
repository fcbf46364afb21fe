// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// a part of a manager that is stopped on SDK stop.
package com.almetix.sdk;

public class Stoppable {
    public boolean stopped;

    public void b() {
        stopped = true;
    }
}
