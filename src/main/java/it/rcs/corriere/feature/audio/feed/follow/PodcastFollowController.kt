package it.rcs.corriere.feature.audio.feed.follow

import android.util.Log
import it.rcs.corriere.core.domain.audio.queue.AudioLeafKind
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.model.isCategoryTopicEnabled
import it.rcs.corriere.core.domain.notifications.podcast.PodcastFollowTopic
import it.rcs.corriere.core.domain.notifications.podcast.SetPodcastFollowUseCase
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackSegui
import it.rcs.corriere.core.domain.tracking.usecase.trackSeguiTipoNotifica
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private const val TAG = "PodcastFollow"

/**
 * Rilascia lo slot di [topic] solo se mappa ancora [expected]: confronto per identita, non
 * per valore.
 *
 * Torna `true` se ha davvero rilasciato.
 */
private fun MutableMap<String, InFlightToggle>.release(
    topic: String,
    expected: InFlightToggle,
): Boolean {
    // A later toggle that took over this slot is never removed by an earlier one.
    if (this[topic] !== expected) return false
    remove(topic)
    return true
}

class PodcastFollowController(
    private val scope: CoroutineScope,
    private val setPodcastFollow: SetPodcastFollowUseCase,
    private val preferencesRepository: NotificationPreferencesRepository,
    private val authState: StateFlow<AuthState>,
    private val trackEvent: TrackEventUseCase,
) {

    /**
     * Null while there is no binding or no preferences have arrived yet; toggle() does nothing
     * then.
     */
    private val mutableState = MutableStateFlow<PodcastFollowState?>(null)
    val state: StateFlow<PodcastFollowState?> = mutableState.asStateFlow()

    /**
     * receiveAsFlow hands each effect to a single collector; the buffer lets sends queue while no
     * one collects.
     */
    private val effectChannel = Channel<PodcastFollowEffect>(Channel.BUFFERED)
    val effects: Flow<PodcastFollowEffect> = effectChannel.receiveAsFlow()

    private var binding: Binding? = null
    private var preferences: PushPreferences? = null
    /**
     * Follow values confirmed as Applied, by topic, shown until the preferences report the same
     * value.
     */
    private val optimistic = mutableMapOf<String, Boolean>()

    /**
     * Series title used for follow tracking. It is replaced on every bind; blank titles are
     * stored as null.
     */
    private var seriesTitle: String? = null

    private var pendingFollow: PendingFollow? = null

    /**
     * Toggles being applied, by topic: while one is in flight, further taps on that topic are
     * ignored.
     */
    private val inFlight = mutableMapOf<String, InFlightToggle>()

    init {
        scope.launch {
            preferencesRepository.observeState().collect { prefs ->
                preferences = prefs
                // Prefs may now confirm earlier optimistic marks, so they are pruned before the
                // state is rebuilt.
                clearReconciledMarkers()
                publish()
            }
        }
        scope.launch {
            // StateFlow replays its current value on collect, so skipping the first one means only
            // later auth changes replay the pending follow or clear the optimistic marks.
            authState.drop(1).collect { auth ->
                if (auth is AuthState.Authenticated) replayPendingFollow() else {
                    // Any non-authenticated state drops the optimistic marks, so the published
                    // state falls back to the stored preferences.
                    optimistic.clear()
                    publish()
                }
            }
        }
    }

    /**
     * Binds the podcast follow to the level. A valid binding requires:
     * - a [notificationId];
     * - a level that is not an audio article leaf ([AudioLeafKind.fromDetailUrl]);
     * - a valid FCM topic for the notification id.
     *
     * Binding another level also drops a pending follow recorded for a different level.
     * Returns true if the follow CTA must be shown.
     *
     * [seriesTitle] is the series title used for tracking; a blank one counts as absent.
     */
    fun bind(
        notificationId: String?,
        levelUrl: String,
        depth: Int,
        seriesTitle: String?,
    ): Boolean {
        // Null when the id is null, the level is an audio article leaf, or no FCM topic exists for
        // the id.
        val candidate = notificationId
            ?.takeIf { AudioLeafKind.fromDetailUrl(levelUrl) != AudioLeafKind.AUDIO_ARTICLE }
            ?.let { id -> PodcastFollowTopic.fcmTopic(id)?.let { topic -> Binding(id, topic, levelUrl, depth) } }
        applyBinding(candidate, seriesTitle)
        return candidate != null
    }

    /** Clears the binding. */
    fun unbind() = applyBinding(null, null)

    /** Drops the follow recorded while logged out, if any. */
    fun discardPendingFollow() {
        if (pendingFollow != null) Log.d("PodcastFollow", "Pending follow discarded")
        pendingFollow = null
    }

    /** Inverts the follow state of the bound level; does nothing without a published state. */
    fun toggle() {
        val current = mutableState.value ?: return
        setFollow(follow = !current.isFollowed)
    }

    private fun applyBinding(newBinding: Binding?, newSeriesTitle: String?) {
        // Binding is a data class, so rebinding identical values keeps the pending follow.
        if (newBinding != binding) {
            // Keep the pending follow only if it was recorded for the newly bound level.
            if (pendingFollow?.binding != newBinding) pendingFollow = null
            binding = newBinding
        }
        // Blank titles count as absent
        seriesTitle = newSeriesTitle?.takeIf { it.isNotBlank() }
        publish()
    }

    private fun setFollow(follow: Boolean) {
        val target = binding ?: return
        if (target.topic in inFlight) {
            Log.d("PodcastFollow", "Tap ignored: a follow toggle is being applied")
            return
        }

        if (authState.value !is AuthState.Authenticated) {
            // Not logged in: remember the request and ask for login; it is replayed after login.
            pendingFollow = PendingFollow(target, follow)
            // setFollow is not suspending, so the send runs in its own coroutine.
            scope.launch { effectChannel.send(PodcastFollowEffect.RequireLogin) }
            return
        }

        // Only follows are tracked at tap time.
        if (follow) trackEvent.trackSegui("podcast", seriesTitle)
        // The title is captured now because the level may be rebound before the outcome arrives.
        val toggle = InFlightToggle(follow, seriesTitle)
        inFlight[target.topic] = toggle
        publish() // shows the requested state while the toggle is in flight
        scope.launch {
            val outcome =
                try {
                    // Kotlin's coroutine CancellationException is this same class, so coroutine
                    // cancellation lands here and is rethrown.
                    setPodcastFollow(target.topic, follow)
                } catch (e: CancellationException) {
                    // Release the marker unless another toggle has taken it, then propagate.
                    if (inFlight.release(target.topic, toggle)) publish()
                    throw e
                } catch (e: Exception) {
                    // Any other failure is reported as an Error outcome.
                    Log.w("PodcastFollow", "Podcast follow failed for ${target.notificationId}", e)
                    ApplyImmediateTopicToggleUseCase.Outcome.Error
                }
            onOutcome(target, toggle, outcome)
        }
    }

    /**
     * Releases the in-flight marker, tracks and records the [outcome] and, if the same topic is
     * still bound, emits the matching effect.
     */
    private suspend fun onOutcome(
        target: Binding,
        toggle: InFlightToggle,
        outcome: ApplyImmediateTopicToggleUseCase.Outcome,
    ) {
        inFlight.release(target.topic, toggle)
        // Read after the suspension, since the binding may have changed meanwhile.
        val presenting = binding?.topic == target.topic
        // Current title while the same topic is still bound, otherwise the one captured at tap time
        val ctx = (if (presenting) seriesTitle else null) ?: toggle.seriesTitle
        val effect = when (outcome) {
            ApplyImmediateTopicToggleUseCase.Outcome.Applied -> {
                trackEvent.trackSeguiTipoNotifica("podcast", ctx, toggle.follow)
                // Optimistic mark only on a confirmed apply, and only while logged in.
                if (authState.value is AuthState.Authenticated) optimistic[target.topic] = toggle.follow
                PodcastFollowEffect.Feedback(isFollowed = toggle.follow, seriesTitle = ctx)
            }
            ApplyImmediateTopicToggleUseCase.Outcome.DeniedNeedsSettings ->
                PodcastFollowEffect.OpenNotificationSettings

            ApplyImmediateTopicToggleUseCase.Outcome.DeniedAfterPrompt -> null
            ApplyImmediateTopicToggleUseCase.Outcome.Error -> {
                Log.w("PodcastFollow", "Podcast follow not applied for ${target.notificationId} (outcome=$outcome)")
                null
            }
        }

        // Prunes the new mark at once if the preferences already report the toggled value.
        clearReconciledMarkers()
        publish()
        // Effects only for the topic that is still bound.
        if (presenting && effect != null) effectChannel.send(effect)
    }

    /**
     * Replays the follow recorded while logged out, if the same level is still bound and its
     * state differs from the requested one.
     */
    private fun replayPendingFollow() {
        val pending = pendingFollow ?: return
        // Cleared before the checks, so a pending follow is replayed at most once.
        pendingFollow = null
        // A null state (no binding or preferences yet) also skips the replay.
        val current = mutableState.value
        if (pending.binding != binding || current == null) {
            Log.d("PodcastFollow", "Pending follow replay skipped: level changed")
            return
        }
        if (current.isFollowed == pending.follow) {
            Log.d("PodcastFollow", "Pending follow replay skipped: already in state")
            return
        }
        Log.d("PodcastFollow", "Replaying pending follow after login for ${pending.binding.notificationId}")
        // setFollow checks auth and the in-flight marker again before applying.
        setFollow(pending.follow)
    }

    private fun clearReconciledMarkers() {
        val prefs = preferences ?: return
        // Example: optimistic {t=true} with t enabled in prefs removes the entry; if prefs still
        // report false, it stays and the state keeps showing true.
        optimistic.entries.removeAll { prefs.isCategoryTopicEnabled(it.key) == it.value }
    }

    private fun publish() {
        val target = binding
        val prefs = preferences
        if (target == null || prefs == null) {
            mutableState.value = null
            return
        }
        // Precedence: a toggle in flight, then a confirmed optimistic mark, then the stored
        // preferences.
        val followed =
            inFlight[target.topic]?.follow
                ?: optimistic[target.topic]
                ?: prefs.isCategoryTopicEnabled(target.topic)
        mutableState.value = PodcastFollowState(isFollowed = followed, seriesTitle = seriesTitle)
    }

    private data class Binding(
        val notificationId: String,
        val topic: String,
        val levelUrl: String,
        val depth: Int,
    )

    private data class PendingFollow(val binding: Binding, val follow: Boolean)
}
