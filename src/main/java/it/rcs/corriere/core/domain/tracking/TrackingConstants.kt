package it.rcs.corriere.core.domain.tracking

/**
 * Constants shared by the tracking values.
 */
object TrackingConstants {
    /**
     * The trailing slash is included, so appending "x" yields "COR/x".
     */
    const val COR_PREFIX = "COR/"
}
