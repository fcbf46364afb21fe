// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// a meter's counters and state.
package io.piano.android.composer.model.events

class Meter(
    val meterName: String?,
    val views: Int,
    val viewsLeft: Int,
    val maxViews: Int,
    val totalViews: Int,
    val state: MeterState,
) : EventType() {
    enum class MeterState {
        ACTIVE,
        EXPIRED,
    }

    override fun toString(): String =
        "Meter(meterName=$meterName, views=$views, viewsLeft=$viewsLeft, maxViews=$maxViews, totalViews=$totalViews, state=$state)"
}
