// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the SDK's performance metrics and their tracker.
package com.welredor.android.metrics

data class Metric(val name: String, val value: Double) {
    companion object {
        fun updateUserTime(durationMs: Long) = Metric("update_user_time", durationMs.toDouble())

        fun engineInitialisationTime(durationMs: Long) = Metric("engine_initialisation_time", durationMs.toDouble())

        fun scriptChangeTime(durationMs: Long) = Metric("script_change_time", durationMs.toDouble())

        fun initialisation(isOnline: Boolean) = Metric("initialisation", if (isOnline) 1.0 else 0.0)

        fun queryStateSizeTotalInBytes(bytes: Int) = Metric("query_state_size_total", bytes.toDouble())
    }
}

interface MetricTracker {
    fun trackTime(block: () -> Unit, metric: (Long) -> Metric)

    fun trackMemory()

    fun trackMetric(metric: Metric)
}
