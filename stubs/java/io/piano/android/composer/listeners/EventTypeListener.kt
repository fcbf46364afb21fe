// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// receives the experience events of one type.
package io.piano.android.composer.listeners

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.EventType

interface EventTypeListener<T : EventType> {
    fun onExecuted(event: Event<T>)

    fun canProcess(event: Event<EventType>): Boolean
}
