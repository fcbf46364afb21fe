// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the state of one segment query; a segment is active when its query's result is true.
package com.welredor.android.engine.model

sealed class QueryState {
    abstract val active: Boolean

    data class EventSyncQueryState(val state: Any? = null, val result: Boolean = false) : QueryState() {
        override val active: Boolean
            get() = result
    }

    class StateSyncQueryState(
        val checksum: String,
        val tags: List<Any?>,
        val state: Any?,
        val result: Map<String, Any?>,
        val activations: Map<String, Any?>,
    ) : QueryState() {
        override val active: Boolean
            get() = result.values.any { it == true }
    }
}

/** The ids of the active segments. */
fun Map<String, QueryState>.segments(): List<Int> =
    filterValues { it.active }.keys.mapNotNull { it.toIntOrNull() }
