package it.rcs.corriere.core.common.navigation

import androidx.compose.runtime.compositionLocalOf

/**
 * Exposes the current destination's presence state to descendant composables.
 *
 * Defaults to [DestinationPresence.CURRENT] for composables used outside a destination.
 */
val LocalDestinationPresence = compositionLocalOf { DestinationPresence.CURRENT }

/**
 * Key identifying the current visit to a destination.
 *
 * Null by default, outside a destination.
 */
val LocalDestinationVisitKey = compositionLocalOf<String?> { null }

/**
 * Where a back-stack entry stands relative to what is on screen: shown ([CURRENT]), under a
 * modal ([COVERED_BY_MODAL]) or another page ([COVERED_BY_PAGE]), or gone from the stack
 * ([REMOVED]).
 */
enum class DestinationPresence {
    CURRENT,
    COVERED_BY_MODAL,
    COVERED_BY_PAGE,
    REMOVED,
}
