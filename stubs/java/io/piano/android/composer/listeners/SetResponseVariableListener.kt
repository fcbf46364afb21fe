// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// receives SetResponseVariable events.
package io.piano.android.composer.listeners

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.SetResponseVariable

fun interface SetResponseVariableListener : EventTypeListener<SetResponseVariable> {
    override fun canProcess(event: Event<EventType>): Boolean = event.eventData is SetResponseVariable
}
