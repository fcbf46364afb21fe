// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// one experience event: its execution context and its data.
package io.piano.android.composer.model

import io.piano.android.composer.model.events.EventType

class Event<T : EventType>(
    @JvmField val eventExecutionContext: EventExecutionContext,
    @JvmField val eventData: T,
)
