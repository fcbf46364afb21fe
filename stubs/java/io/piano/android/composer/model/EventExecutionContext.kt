// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// where an event comes from.
package io.piano.android.composer.model

class EventExecutionContext(
    @JvmField val experienceId: String,
)
