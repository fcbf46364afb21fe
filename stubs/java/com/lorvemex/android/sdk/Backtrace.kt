// Stand-in for the Lorvemex ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the path a decoder has walked in the JSON it decodes (reported with decoding errors).
package com.lorvemex.android.sdk

internal class Backtrace
