package it.rcs.corriere.core.audioplayer.internal

/**
 * The player item lifted to plain values and decoupled from the Media3 `Player`, so the
 * decision of _what_ to consider loaded is unit-testable.
 *
 * @property mediaId id of the loaded item.
 * @property isErrorSentinel `true` when the item is the error sentinel, which must not be
 * reported as the loaded item.
 */
internal data class LoadedItemSnapshot(val mediaId: String, val isErrorSentinel: Boolean)
