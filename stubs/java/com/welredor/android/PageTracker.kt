// Stand-in for the Welredor Android SDK public API (com.welredor.android, which the tree lacks): not served on Maven Central;
// tracks one page view; pause/resume/close only change its state (nothing is sent).
package com.welredor.android

interface PageTracker {
    fun pause()

    fun resume()

    fun close()
}
