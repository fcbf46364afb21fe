// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// where the SDK reports its own errors.
package com.welredor.android.errorreporting

interface ErrorReporter {
    fun report(message: String, throwable: Throwable? = null)
}
