// Stand-in for the AlmeTix ad SDK (obfuscated internals the tree lacks): not served on Maven Central;
// one of the SDK's managers (ad manager w, memory monitor s0): no ad engine here.
package com.almetix.sdk;

public class w extends Module {
}
