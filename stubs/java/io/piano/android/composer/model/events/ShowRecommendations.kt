// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// a recommendations widget to show.
package io.piano.android.composer.model.events

class ShowRecommendations(
    val widgetId: String?,
) : EventType() {
    override fun toString(): String = "ShowRecommendations(widgetId=$widgetId)"
}
