package it.rcs.corriere.shell.player.tracking

import android.util.Log

import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.shell.player.QueueTrackingMaps

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks the play actions of the queue currently loaded on the audio player.
 *
 * Every `currentItem` change of the playback state is translated into a play action with the
 * queue's resolved metadata.
 *
 * ## Queue lifecycle
 *
 * Only the queue the phone registers through [onQueueRebuilt] (or [onQueueReused]) is tracked:
 * the player's `currentItem` is followed only while its queue is exactly that registration's set of
 * items. A `currentItem` change arriving from any other queue is not phone-initiated: it drops the
 * registration, unless a rebuild is still waiting for the player. A rebuild registers the new
 * queue while remembering the one it replaces; until the player actually loads the new queue, the
 * replaced queue's maps stay exposed, and the new queue is tracked only once it is loaded on the
 * player.
 *
 * A new item after the phone requested a next/previous is labelled as a user skip; any other
 * transition is auto-next.
 */
class ActiveAudioQueueSession(
    private val controller: AudioPlayerController,
    private val trackEvent: TrackEventUseCase,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
) {
    /** Identifies one [onQueueRebuilt] registration; passed back to [onQueueAbandoned]. */
    interface QueueRegistration

    /**
     * The maps of the queue the session is currently tracking — the only maps that may describe the
     * player's current item. While a new queue waits for the player, the maps of the queue it
     * replaced are merged in.
     */
    private val activeMapsFlow = MutableStateFlow(QueueTrackingMaps.EMPTY)
    val activeMaps: StateFlow<QueueTrackingMaps> = activeMapsFlow.asStateFlow()

    /**
     * The queue this session currently tracks.
     *
     * @property itemIds ids of the registered queue (compared against the player's queue).
     * @property maps content kinds, signatures, URLs and other metadata of this queue's items.
     * @property awaitingOnPlayer the new queue is registered but not yet loaded on the player.
     * @property loadedOnPlayer the player loaded this queue at least once; a loaded registration is
     *   no longer released by [onQueueAbandoned].
     * @property lastPlayTrackedItemId it's the last item we tracked, so not to track it twice.
     * @property pendingUserSkip true right after a next/previous request and before the resulting
     *   item change.
     * @property previous the queue loaded on the player when this one was registered; restored if
     *   this one is abandoned before loading.
     */
    private class OwnedQueue(
        val itemIds: List<String>,
        val maps: QueueTrackingMaps,
        var awaitingOnPlayer: Boolean,
        var lastPlayTrackedItemId: String,
        var previous: OwnedQueue?,
        var pendingUserSkip: Boolean = false,
    ) : QueueRegistration {
        var loadedOnPlayer: Boolean = false

        /** A copy safe to restore later: the state flags of a registration are live, not snapshot. */
        fun snapshot(): OwnedQueue = OwnedQueue(
            itemIds = itemIds,
            maps = maps,
            awaitingOnPlayer = false,
            lastPlayTrackedItemId = lastPlayTrackedItemId,
            previous = null,
            pendingUserSkip = pendingUserSkip,
        ).also { it.loadedOnPlayer = loadedOnPlayer }

        /**
         * The registration whose queue is currently loaded on the player: the freshly registered one
         * once it has been loaded, otherwise the one it temporarily replaced, if any.
         */
        fun queueOnPlayer(): OwnedQueue? = if (awaitingOnPlayer) previous else this

        /**
         * The maps that describe the player's current item.
         *
         * While a new queue waits to be loaded, the player still plays the replaced queue, so the
         * replaced queue's maps are merged with the new ones.
         */
        fun exposedMaps(): QueueTrackingMaps {
            val replaced = previous?.takeIf { awaitingOnPlayer }
            return replaced?.maps?.mergedWith(maps) ?: maps
        }
    }

    /**
     * Null means no queue is tracked; every change to it is followed by publishMaps, so activeMaps
     * never lags behind it.
     */
    private var owned: OwnedQueue? = null
    private var started = false

    /**
     * Starts tracking on [scope]. [scope] must not be cancelled while tracking is wanted.
     * Idempotent: a second call is ignored, so only one collector runs.
     */
    fun start() {
        if (started) {
            Log.w(TAG, "start ignored — collector already running")
            return
        }
        started = true
        // Every emission goes through onPlaybackSafely, so one failing state does not end the
        // collection and later states are still tracked.
        scope.launch { controller.state.collect(::onPlaybackSafely) }
    }

    /**
     * The phone is loading [queueItemIds] on the player. If the player already holds exactly these
     * items, the registration does not wait for the player.
     *
     * @return the registration, released through [onQueueAbandoned] only while it is still unloaded.
     */
    fun onQueueRebuilt(
        queueItemIds: List<String>,
        startItemId: String,
        maps: QueueTrackingMaps,
    ): QueueRegistration {
        val currentItem = controller.state.value
        // List equality: the same ids in the same order. A reordered queue counts as a different
        // queue.
        val alreadyListeningTheQueue = currentItem.queueItemIds == queueItemIds
        val replaced = owned
        // Keep the queue currently loaded on the player, not a registration still waiting for it:
        // a rebuild sent before its predecessor loaded must not drop the tracked queue.
        val toReplace = replaced?.queueOnPlayer()?.snapshot()
        val queue = OwnedQueue(
            itemIds = queueItemIds,
            maps = maps,
            awaitingOnPlayer = !alreadyListeningTheQueue,
            lastPlayTrackedItemId = startItemId,
            previous = toReplace,
        )
        owned = queue
        publishMaps()
        return queue
    }

    /**
     * Re-registers a queue the phone reuses. If the queue on the player has the same items, its
     * maps are merged with [maps].
     */
    fun onQueueReused(
        queueItemIds: List<String>,
        startItemId: String,
        maps: QueueTrackingMaps,
    ) {
        // Maps are carried over only from the queue on the player, and only when it has the very
        // same items. Otherwise the new maps stand alone.
        val tracked = owned?.queueOnPlayer()?.takeIf { it.itemIds == queueItemIds }
        onQueueRebuilt(
            queueItemIds = queueItemIds,
            startItemId = startItemId,
            maps = tracked?.maps?.mergedWith(maps) ?: maps,
        )
    }

    /**
     * The registered queue was not loaded on the player: the replaced queue is restored if the
     * player still holds it.
     */
    fun onQueueAbandoned(registration: QueueRegistration) {
        val queue = owned
        // Identity check: a registration already superseded by a later rebuild is ignored, and so
        // is one the player has loaded.
        if (queue == null || queue !== registration || queue.loadedOnPlayer) return
        val state = controller.state.value
        // The replaced queue comes back only if the player still holds its items. Otherwise owned
        // becomes null and nothing is tracked.
        val restored = queue.previous?.takeIf { it.itemIds == state.queueItemIds }
        Log.d(TAG, "queue registration abandoned — restored previous=${restored != null}")
        // Carry over the dedup marker, so re-tracking an item restored to what was already tracked
        // doesn't report its play twice.
        val current = state.currentItem
        if (current != null && restored != null) {
            restored.lastPlayTrackedItemId = current.id
        }
        owned = restored
        publishMaps()
    }

    /** The phone requested next/previous: the next item change is a user skip, not auto-next. */
    fun armUserSkip() {
        // No-op when nothing is tracked. While a rebuild is waiting, the flag lands on the new
        // registration and is cleared when the player loads it.
        owned?.pendingUserSkip = true
    }

    private fun onPlaybackSafely(playback: AudioPlaybackState) {
        try {
            onPlayback(playback)
        } catch (e: CancellationException) {
            throw e // stopping tracking is cooperative, not a playback error
        } catch (e: Exception) {
            // A malformed player item must not turn into an uncaught failure of the collector.
            val currentItemId = playback.currentItem?.id
            Log.e(TAG, "failed to apply player state — item=$currentItemId", e)
        }
    }

    private fun onPlayback(playback: AudioPlaybackState) {
        // No current item: drop the tracked queue.
        val currentItem = playback.currentItem ?: return release()
        val queue = owned ?: return
        if (playback.queueItemIds == queue.itemIds) {
            if (queue.awaitingOnPlayer) {
                queue.awaitingOnPlayer = false
                queue.loadedOnPlayer = true
                // Dropping the replaced queue stops exposedMaps from merging its maps, and
                // publishMaps below narrows activeMaps to this queue alone.
                queue.previous = null
                // A user skip raised while the replaced queue was still playing must not leak into
                // the new queue and mislabel its next auto-advance.
                queue.pendingUserSkip = false
                publishMaps()
            }
            trackTransitionIfNeeded(queue, currentItem)
            return
        }
        // Outside the registration flow:
        // - If we still wait for the player to load the queue we rebuilt, keep waiting.
        // - Otherwise the player's queue was replaced without the registered queue: drop the
        //   context instead of observing foreign metadata.
        if (!queue.awaitingOnPlayer) {
            Log.d(TAG, "queue replaced outside the smartphone flow — context dropped, item=${currentItem.id}")
            release()
        }
    }

    private fun trackTransitionIfNeeded(queue: OwnedQueue, item: AudioQueueItem) {
        val previousItemId = queue.lastPlayTrackedItemId
        // The marker moves even on a repeat, so a second emission for the same item is never
        // tracked.
        queue.lastPlayTrackedItemId = item.id
        if (previousItemId == item.id) return
        // The skip flag is consumed only by a real change of item. Repeated emissions for the same
        // item leave it armed.
        val auto = !queue.pendingUserSkip
        queue.pendingUserSkip = false
        trackEvent(AudioPlayActionFactory.playAction(item, autoPlay = auto, maps = queue.maps))
    }

    private fun publishMaps() {
        activeMapsFlow.value = owned?.exposedMaps() ?: QueueTrackingMaps.EMPTY
    }

    private fun release() {
        owned = null
        publishMaps()
    }

    private companion object {
        const val TAG = "ActiveAudioQueueSession"
    }
}
