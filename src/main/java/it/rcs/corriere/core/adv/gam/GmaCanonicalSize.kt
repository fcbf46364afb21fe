/*
 * Defines width and height values for four fixed banner formats as compile-time constants, visible
 * only within this module.
 */
package it.rcs.corriere.core.adv.gam

/**
 * GMA canonical banner sizes.
 */
internal object GmaCanonicalSize {
    const val BANNER_WIDTH = 320
    const val BANNER_HEIGHT = 50
    const val LARGE_BANNER_WIDTH = 320
    const val LARGE_BANNER_HEIGHT = 100
    const val MEDIUM_RECTANGLE_WIDTH = 300
    const val MEDIUM_RECTANGLE_HEIGHT = 250
    const val LEADERBOARD_WIDTH = 728
    const val LEADERBOARD_HEIGHT = 90
}
