package it.rcs.corriere.core.audioplayer.internal

import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import java.util.IdentityHashMap

/**
 * [ForwardingPlayer] that turns a multi-item playlist into a circular queue: an advance from the
 * last item loops back to the first item.
 *
 * The real queue is left untouched: an advance from the last item is translated to a seek on
 * item `0`.
 *
 * ## Circular detection
 * The queue is considered circular as soon as it holds at least [CircularQueuePolicy.MIN_CIRCULAR_QUEUE_SIZE]
 * items (see [CircularQueuePolicy]): with a single item there is nothing to loop back to.
 *
 * ## Hidden end
 * A `STATE_ENDED` of a circular queue is reported as `STATE_BUFFERING`. Registered listeners are
 * wrapped in a [CircularQueueListener] that receives the same end-hiding and command rules.
 */
class CircularQueuePlayer(player: Player) : ForwardingPlayer(player) {

    /**
     * Wrapper registered on the base player for each listener, keyed by listener identity.
     * Access is synchronized on the map itself.
     */
    private val listenerWrappers = IdentityHashMap<Player.Listener, CircularQueueListener>()

    /**
     * Keyed by identity, so adding the same listener twice reuses one wrapper and removeListener
     * finds the exact instance the base player holds.
     */
    override fun addListener(listener: Player.Listener) {
        val wrapper = synchronized(listenerWrappers) {
            listenerWrappers.getOrPut(listener) {
                CircularQueueListener(
                    listener,
                    ::isHiddenEnd,
                    ::withCircularCommands,
                )
            }
        }
        super.addListener(wrapper)
    }

    override fun removeListener(listener: Player.Listener) {
        val wrapper = synchronized(listenerWrappers) { listenerWrappers.remove(listener) }
        // With no stored wrapper, the listener itself is passed on, so a listener never added
        // through this class can still be removed.
        super.removeListener(wrapper ?: listener)
    }

    override fun getAvailableCommands(): Player.Commands =
        withCircularCommands(super.getAvailableCommands())

    /**
     * Next commands are reported available on a circular queue even when the base player does not
     * offer them.
     */
    override fun isCommandAvailable(command: Int): Boolean =
        super.isCommandAvailable(command) ||
            (command in NEXT_COMMANDS && isCircularQueue)

    override fun hasNextMediaItem(): Boolean =
        CircularQueuePolicy.hasNext(mediaItemCount, super.hasNextMediaItem())

    override fun getNextMediaItemIndex(): Int {
        val next = super.getNextMediaItemIndex()
        // A linear next always wins; the loop-back applies only at the tail. Example: three items
        // at index 2, the base gives INDEX_UNSET and this returns 0.
        if (next != C.INDEX_UNSET) return next
        return if (CircularQueuePolicy.wrapTargetIndex(
                mediaItemCount,
                hasLinearNext = false,
            ) != null
        ) {
            CircularQueuePolicy.FIRST_INDEX
        } else {
            C.INDEX_UNSET
        }
    }

    override fun seekToNextMediaItem() {
        // Seeks the wrapped player directly to the default position of item 0; without a wrap
        // target the base advance runs unchanged.
        wrapTargetOrNull()?.let { wrappedPlayer.seekToDefaultPosition(it) }
            ?: super.seekToNextMediaItem()
    }

    override fun seekToNext() {
        wrapTargetOrNull()?.let { wrappedPlayer.seekToDefaultPosition(it) }
            ?: super.seekToNext()
    }

    override fun getPlaybackState(): Int {
        val state = super.getPlaybackState()
        // For two or more items, callers polling the state see BUFFERING instead of ENDED.
        return if (isHiddenEnd(state)) Player.STATE_BUFFERING else state
    }

    /**
     * Returns a copy of [commands] extended with [NEXT_COMMANDS] when the queue is
     * circular. Returns the same instance untouched when the queue is not circular or there
     * is nothing to add.
     */
    private fun withCircularCommands(commands: Player.Commands): Player.Commands {
        // Returns the same instance when the queue is linear or both next commands are already
        // present, so no new Commands is built.
        if (!isCircularQueue || NEXT_COMMANDS.all { commands.contains(it) }) return commands
        val builder = commands.buildUpon()
        for (command in NEXT_COMMANDS) {
            builder.add(command)
        }
        return builder.build()
    }

    /**
     * `true` when the current queue is large enough to loop back.
     */
    private val isCircularQueue: Boolean
        get() = CircularQueuePolicy.isCircular(mediaItemCount)

    /**
     * Returns the loop-back target when the queue should wrap instead of stopping at its end.
     */
    private fun wrapTargetOrNull(): Int? =
        CircularQueuePolicy.wrapTargetIndex(
            mediaItemCount,
            hasLinearNext = super.hasNextMediaItem(),
        )

    /**
     * `true` for the `STATE_ENDED` of a circular queue, which is reported as `STATE_BUFFERING`.
     */
    private fun isHiddenEnd(playbackState: Int): Boolean =
        playbackState == Player.STATE_ENDED && isCircularQueue

    private companion object {
        val NEXT_COMMANDS = listOf(Player.COMMAND_SEEK_TO_NEXT, Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
    }
}
