// Stand-in for the Lorvemex ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the ad types an ad source names (no ad engine here).
package com.lorvemex.android.sdk

internal class NativeAd

internal class SlotMatching {
    class Marked
}
