/*
 * Computes a token's target size in dp from its base size, its seven-step curve and the user's
 * preference: custom mode reads the chosen step, and system mode follows the system-scaled size.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

import kotlin.math.max

internal val SECONDARY_MAX_STEP = TextSizeStep.of(6)!!

internal val COMPACT_MAX_STEP = TextSizeStep.of(5)!!

internal fun targetSizeDp(
    role: TextRole,
    steps: TextStepValues,
    base: Float,
    preference: TextSizePreference,
    systemSize: Float,
): Float =
    when (preference.mode) {
        TextSizeMode.CUSTOM -> steps[preference.step]
        // Sizes below base pass through unchanged, so role limits only take effect when the system
        // enlarges text.
        TextSizeMode.SYSTEM ->
            if (systemSize < base) systemSize else limitToRole(role, systemSize, base, steps)
    }

internal fun limitToRole(
    role: TextRole,
    size: Float,
    base: Float,
    steps: TextStepValues,
): Float =
    when (role) {
        TextRole.READING -> size
        TextRole.TITLE -> max(size, base)
        // For example, with curve S16 and a system size of 20.8, the size is clamped to 16..19,
        // giving 19.
        TextRole.SECONDARY -> size.clampBetween(base, steps[SECONDARY_MAX_STEP])
        TextRole.COMPACT -> size.clampBetween(base, steps[COMPACT_MAX_STEP])
        TextRole.FIXED -> base
    }

private fun Float.clampBetween(min: Float, max: Float): Float =
    maxOf(min, minOf(this, max))
