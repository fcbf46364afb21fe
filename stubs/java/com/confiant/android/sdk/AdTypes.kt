// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the ad types an ad source names (no ad engine here).
package com.confiant.android.sdk

internal class NativeAd

internal class SlotMatching {
    class Marked
}
