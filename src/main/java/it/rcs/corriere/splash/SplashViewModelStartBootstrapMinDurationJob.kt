/*
 * Suspends the calling coroutine for a fixed 1500 milliseconds without blocking its thread.
 */
package it.rcs.corriere.splash

import kotlinx.coroutines.delay

internal suspend fun awaitMinimumDuration() {
    delay(1500L)
}
