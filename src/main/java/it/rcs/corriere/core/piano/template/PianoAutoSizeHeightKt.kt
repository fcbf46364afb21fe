@file:JvmName("PianoAutoSizeHeightKt")

package it.rcs.corriere.core.piano.template

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/** Minimum height of the Piano header banner. */
val PIANO_HEADER_BANNER_MIN_HEIGHT = 56.dp

/**
 * Example: with 120dp committed, a report of 120.6dp is ignored and 121dp is committed.
 */
val PIANO_TEMPLATE_MIN_HEIGHT_DELTA: Dp = 1.dp

/** Commits a reported height only if it is positive and differs from [current] by at least [PIANO_TEMPLATE_MIN_HEIGHT_DELTA]. */
fun shouldCommitHeight(current: Dp?, reported: Dp): Boolean =
    reported.value > 0f && (current == null || abs((reported - current).value) >= PIANO_TEMPLATE_MIN_HEIGHT_DELTA.value)
