/*
 * Turns Composer SDK events into domain values by reading each event's eventData field by field.
 * Template events become PianoTemplateEvent, meter events become PianoMeterData, and user-segment
 * and recommendation events reduce to a single string each. No state is kept, so the four methods
 * may be called in any order.
 */
package it.rcs.corriere.core.piano.composer

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.ShowRecommendations
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.model.events.UserSegment
import it.rcs.corriere.core.domain.piano.model.PianoMeterData
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent

/**
 * Converts Piano Composer SDK event objects into domain model objects.
 *
 * All methods are pure, stateless mapping functions — no knowledge of
 * SharedFlow, repositories, or use cases.
 */
object ExperienceResultMapper {

    fun mapTemplate(event: Event<ShowTemplate>): PianoTemplateEvent {
        val container = event.eventData.containerSelector

        // A null templateId or url becomes an empty string. delaySeconds is set only when delayBy
        // exists and isDelayedByTime is true; otherwise it is null.
        return PianoTemplateEvent(
            templateId = event.eventData.templateId ?: "",
            templateUrl = event.eventData.url ?: "",
            containerSelector = container,
            delaySeconds = event.eventData.delayBy?.takeIf { it.isDelayedByTime }?.value
        )
    }

    fun mapMeter(event: Event<Meter>): PianoMeterData = PianoMeterData(
        views = event.eventData.views,
        viewsLeft = event.eventData.viewsLeft,
        maxViews = event.eventData.maxViews,
        totalViews = event.eventData.totalViews
    )

    /**
     * The segment state is reported as its toString() text.
     */
    fun mapUserSegment(event: Event<UserSegment>): String = event.eventData.state.toString()

    /**
     * A missing widgetId yields an empty string rather than null.
     */
    fun mapRecommendations(event: Event<ShowRecommendations>): String =
        event.eventData.widgetId ?: ""
}
