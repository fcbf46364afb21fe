// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// receives the error of an experience request.
package io.piano.android.composer.listeners

import io.piano.android.composer.ComposerException

fun interface ExceptionListener {
    fun onException(exception: ComposerException)
}
