// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// the error passed to ExceptionListener.
package io.piano.android.composer

class ComposerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
