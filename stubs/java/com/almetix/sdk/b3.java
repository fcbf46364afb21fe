// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// a module of the SDK's component (network module b3, tracking module l1).
package com.almetix.sdk;

public class b3 {
}
