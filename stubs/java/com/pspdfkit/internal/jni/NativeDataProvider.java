// Stand-in for the Nutrient (PSPDFKit) native bridge types the tree lacks: not served on Maven Central;
// the type only (no native library here).
package com.pspdfkit.internal.jni;

public abstract class NativeDataProvider {
}
