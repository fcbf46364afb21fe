@file:JvmName("LoadedItemSnapshotKt")

package it.rcs.corriere.core.audioplayer.internal

import android.util.Log

/**
 * Resolves the media id of the item loaded on the shared player, or `null`.
 *
 * Every source of truth is injected so the player-thread read discipline and each null
 * cause are unit-testable without a running `Player`.
 *
 * | cause                         | wins                                                              |
 * | ----------------------------- | ----------------------------------------------------------------- |
 * | player not readable           | `isPlayerReadable == false`                                       |
 * | not on the player thread      | `isOnPlayerThread() == false`                                     |
 * | read throws                   | the [runCatching]'d `readCurrentItem`                             |
 * | error sentinel                | [LoadedItemSnapshot.isErrorSentinel]`== true`                     |
 * | no item / no id loaded        | `readCurrentItem()` is `null` or its [LoadedItemSnapshot.mediaId] is blank |
 *
 * @param isPlayerReadable: `false` short-circuits to `null` without a
 * thread check.
 * @param isOnPlayerThread: whether the caller is the wrapped player's application
 * thread; a `false` reads `null`.
 * @param readCurrentItem: the player-thread item read reduced to plain
 * values; `null` means no item is loaded.
 */
internal fun resolveLoadedItemId(
    isPlayerReadable: Boolean,
    isOnPlayerThread: () -> Boolean,
    readCurrentItem: () -> LoadedItemSnapshot?,
): String? {
    if (!isPlayerReadable) return null
    // Checked only after readability; off the player thread the item is never read.
    if (!isOnPlayerThread()) {
        Log.w(PROBE_TAG, "Loaded item read off the player thread \u2014 reporting no item")
        return null
    }
    // An exception from the read is logged and becomes null instead of propagating to the caller.
    val snapshot = runCatching(readCurrentItem)
        .onFailure { Log.w(PROBE_TAG, "Failed to read the shared player item", it) }
        .getOrNull()
    // The sentinel check runs before the blank check; either one gives null, as does a missing
    // snapshot.
    return snapshot
        ?.takeUnless { it.isErrorSentinel }
        ?.mediaId
        ?.takeIf { it.isNotBlank() }
}

private const val PROBE_TAG = "LoadedItemProbe"
