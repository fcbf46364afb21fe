package it.rcs.corriere.core.audioplayer.internal

/** Pure, unit-testable rules for [CircularQueuePlayer]'s loop-back behavior. */
object CircularQueuePolicy {

    /** Minimum number of items needed for a queue to wrap from the last item to the first one. */
    const val MIN_CIRCULAR_QUEUE_SIZE = 2

    /** Index of the first item, used as the loop-back target. */
    const val FIRST_INDEX = 0

    /** Whether the wrapped queue is large enough to loop back after its last item. */
    fun isCircular(queueSize: Int): Boolean = queueSize >= MIN_CIRCULAR_QUEUE_SIZE

    /** Circular queues are always eligible for "next"; linear queues keep the base result. */
    fun hasNext(queueSize: Int, hasLinearNext: Boolean): Boolean =
        hasLinearNext || isCircular(queueSize)

    /** The target of an advance originating at the tail: the head index, or `null` for no wrap. */
    fun wrapTargetIndex(queueSize: Int, hasLinearNext: Boolean): Int? =
        if (!hasLinearNext && isCircular(queueSize)) FIRST_INDEX else null
}
