/*
 * Turns player commands, autoplay starts and favorite toggles into custom analytics actions for
 * the AppCar content last browsed. Each public entry point picks an action name and an autoplay
 * flag and hands them to emit. emit builds the event through the companion's playerActionEvent and
 * launches the tracking call on the injected scope without waiting for it. When the content lacks
 * the fields needed to name the event, nothing is sent and only a debug line is logged.
 */
package it.rcs.corriere.core.audioplayer.service.auto

import android.util.Log
import it.rcs.corriere.core.domain.tracking.appcar.AppCarTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AppCar player-action analytics, built from the player command, the playing flag and the last
 * browsed content.
 */
class AppCarPlayerActionTracker(
    private val trackEvent: TrackEventUseCase,
    private val scope: CoroutineScope,
) {
    fun onPlayerCommand(playerCommand: Int, isPlaying: Boolean, content: AppCarPlayedContent?) {
        // Commands outside the mapped ids yield null and are dropped before any event is built.
        val action = actionForCommand(playerCommand, isPlaying) ?: return
        emit(action = action, content = content, autoplay = false)
    }

    fun onAutoPlaybackStarted(content: AppCarPlayedContent?) {
        // Autoplay starts always report "play" with autoplay true, whatever the playing flag is.
        emit(action = "play", content = content, autoplay = true)
    }

    fun onFavoriteToggled(content: AppCarPlayedContent?) {
        emit(action = "salva", content = content, autoplay = false)
    }

    private fun emit(action: String, content: AppCarPlayedContent?, autoplay: Boolean) {
        val event = playerActionEvent(action = action, content = content, autoplay = autoplay)
        if (event == null) {
            Log.d(TAG, "Player action '$action' skipped — insufficient item data (fail-soft)")
            return
        }
        // Fire-and-forget: failures inside trackEvent surface only through the scope, never to the
        // caller.
        scope.launch { trackEvent(event) }
    }

    companion object {
        private const val TAG = "AppCarPlayerActions"

        // Raw player command ids: 1 = play/pause, 6/7 = back, 8/9 = forward.
        fun actionForCommand(playerCommand: Int, isPlaying: Boolean): String? = when (playerCommand) {
            // The action reflects the state before the command, so a press while playing reports
            // "pausa" and a press while paused reports "play".
            1 ->
                if (isPlaying) "pausa" else "play"
            6, 7 -> "indietro"
            8, 9 -> "avanti"
            else -> null
        }

        fun playerActionEvent(
            action: String,
            content: AppCarPlayedContent?,
            autoplay: Boolean,
        ): TrackingEvent.TrackingAction.Custom? {
            val item = content ?: return null
            // A null or blank title aborts the event, since every action name is built from the
            // title's slug.
            val title = item.title?.takeIf(String::isNotBlank) ?: return null
            val home = AppCarTracking.homePage()
            // Audio news events are named from the title alone; any other item is treated as a
            // podcast and also needs a series name.
            return if (item.isAudioNews) {
                TrackingEvent.TrackingAction.Custom(
                    AppCarTracking.audioarticoloActionName(
                        AppCarTracking.slug(title),
                        action
                    ),
                    AppCarTracking.audioarticoloActionParams(
                        title,
                        item.author,
                        home,
                        null,
                        autoplay,
                        action,
                    ),
                )
            } else {
                // Falls back from the series title to the parent series id, and drops the event if
                // both are null or blank. For example, seriesTitle "" and parentSeriesId "abc"
                // give "abc".
                val seriesTitle = item.seriesTitle?.takeIf(String::isNotBlank)
                    ?: item.parentSeriesId?.takeIf(String::isNotBlank)
                    ?: return null
                TrackingEvent.TrackingAction.Custom(
                    AppCarTracking.podcastActionName(
                        AppCarTracking.slug(seriesTitle),
                        AppCarTracking.slug(title),
                        action,
                    ),
                    AppCarTracking.podcastActionParams(
                        seriesTitle,
                        title,
                        home,
                        autoplay,
                        action,
                    ),
                )
            }
        }
    }
}
