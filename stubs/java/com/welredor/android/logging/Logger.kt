// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the SDK's logger.
package com.welredor.android.logging

interface Logger {
    fun v(message: () -> String)

    fun d(message: () -> String)
}
