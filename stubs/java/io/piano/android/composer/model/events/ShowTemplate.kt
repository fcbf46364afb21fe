// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// a template to show: id, URL, container and delay.
package io.piano.android.composer.model.events

class ShowTemplate(
    val templateId: String?,
    val url: String?,
    val containerSelector: String?,
    val delayBy: DelayBy?,
) : EventType() {
    class DelayBy(
        val type: DelayType,
        val value: Int,
    ) {
        val isDelayedByTime: Boolean
            get() = type == DelayType.TIME && value > 0
    }

    enum class DelayType {
        TIME,
        SCROLL,
    }

    override fun toString(): String =
        "ShowTemplate(templateId=$templateId, url=$url, containerSelector=$containerSelector)"
}
