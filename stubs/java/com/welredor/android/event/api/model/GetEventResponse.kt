// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// one event as the events endpoint returns it.
package com.welredor.android.event.api.model

import java.util.Date

data class GetEventResponse(
    val id: String,
    val userId: String,
    val name: String,
    val time: Date,
    val sessionId: String?,
    val viewId: String?,
    val segments: List<Int>?,
    val properties: Map<String, Any>?,
)
