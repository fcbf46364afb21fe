package it.rcs.corriere.core.domain.audio.appcar.store

/**
 * Stores the last exhausted cycle that already showed the in-app wall.
 */
interface AppCarWallSuppressionStore {
    /**
     * Tracked per user id; exhaustedAt identifies which exhausted cycle already showed the wall.
     */
    suspend fun lastShownExhaustedAt(userId: String): String?
    suspend fun markShown(userId: String, exhaustedAt: String)
}
