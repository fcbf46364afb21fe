// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// a stored event, and its form for the segment engine.
package com.welredor.android.event.db.model

import com.welredor.android.engine.model.Event
import java.util.Date

data class EventEntity(
    val id: Long = 0,
    val userId: String,
    val name: String,
    val time: Date,
    val sessionId: String?,
    val viewId: String?,
    val segments: List<Int>,
    val properties: Map<String, Any>,
    val welredorId: String?,
)

fun EventEntity.mapToEvent(): Event = Event(name, properties, time, sessionId, viewId)

@JvmName("mapEntityToEvent")
fun mapToEvent(entity: EventEntity): Event = entity.mapToEvent()
