// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the path a decoder has walked in the JSON it decodes (reported with decoding errors).
package com.confiant.android.sdk

internal class Backtrace
