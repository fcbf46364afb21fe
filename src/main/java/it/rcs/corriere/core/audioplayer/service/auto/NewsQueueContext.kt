package it.rcs.corriere.core.audioplayer.service.auto

/**
 * A news queue's origin: the category it was loaded from and its chunk index.
 */
data class NewsQueueContext(
    /** The category key of the queue. */
    val categoryId: String,
    /** The chunk index within the category. */
    val index: Int,
)
