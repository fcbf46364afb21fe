/*
 * Builds reading variants of existing CorriereTextTokens styles. Each variant reuses that token's
 * base TextStyle, or a copy with some fields overridden, and reassigns it to the READING role with
 * an R step curve. Each base is read once, when these top-level properties initialize. The
 * extension properties at the end expose them as shared instances.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.unit.sp

/**
 * The style is identical to bodyMedium. Only the role and the R14 curve differ.
 */
private val BODY_MEDIUM_READING = CorriereTextToken(
    base = CorriereTextTokens.bodyMedium.base,
    role = TextRole.READING,
    steps = TextStepCurves.R14,
)

/**
 * bodyLarge is placed on the same R16 curve as titleMedium below.
 */
private val BODY_LARGE_READING = CorriereTextToken(
    base = CorriereTextTokens.bodyLarge.base,
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/**
 * A title style is given the READING role here, so it follows the reading step curve rather than a
 * title one.
 */
private val TITLE_MEDIUM_READING = CorriereTextToken(
    base = CorriereTextTokens.titleMedium.base,
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/** Occhiello rest style on the 15 sp reading curve. */
private val OCCHIELLO_REST_READING = CorriereTextToken(
    base = CorriereTextTokens.occhielloRest.base,
    role = TextRole.READING,
    steps = TextStepCurves.R15,
)

/** Empty-state tagline on the 14 sp reading curve. */
private val EMPTY_STATE_TAGLINE_READING = CorriereTextToken(
    base = CorriereTextTokens.emptyStateTagline.base,
    role = TextRole.READING,
    steps = TextStepCurves.R14,
)

/** Large empty-state tagline on the 16 sp reading curve. */
private val EMPTY_STATE_TAGLINE_LARGE_READING = CorriereTextToken(
    base = CorriereTextTokens.emptyStateTaglineLarge.base,
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/** Empty-state description on the 14 sp reading curve. */
private val EMPTY_STATE_BODY_READING = CorriereTextToken(
    base = CorriereTextTokens.emptyStateBody.base,
    role = TextRole.READING,
    steps = TextStepCurves.R14,
)

/** Dialog description: sans body at 18 sp with a 26 sp line height. */
private val DIALOG_DESCRIPTION = CorriereTextToken(
    base = CorriereTextTokens.sansBody.base
        .copy(fontSize = 18.sp, lineHeight = 26.sp),
    role = TextRole.READING,
    steps = TextStepCurves.R18,
)

/** Auth prompt subtitle: body medium at 16 sp, keeping its line height. */
private val AUTH_PROMPT_SUBTITLE = CorriereTextToken(
    base = CorriereTextTokens.bodyMedium.base
        .copy(fontSize = 16.sp),
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/**
 * Each accessor below returns the same private instance on every read.
 */
val CorriereTextTokens.bodyMediumReading: CorriereTextToken get() = BODY_MEDIUM_READING

val CorriereTextTokens.bodyLargeReading: CorriereTextToken get() = BODY_LARGE_READING

val CorriereTextTokens.titleMediumReading: CorriereTextToken get() = TITLE_MEDIUM_READING

val CorriereTextTokens.occhielloRestReading: CorriereTextToken get() = OCCHIELLO_REST_READING

val CorriereTextTokens.emptyStateTaglineReading: CorriereTextToken get() = EMPTY_STATE_TAGLINE_READING

val CorriereTextTokens.emptyStateTaglineLargeReading: CorriereTextToken get() = EMPTY_STATE_TAGLINE_LARGE_READING

val CorriereTextTokens.emptyStateBodyReading: CorriereTextToken get() = EMPTY_STATE_BODY_READING

/**
 * copy overrides only fontSize and lineHeight, keeping the rest of sansBody. 26/18 is about a 1.44
 * line ratio, and the 18 sp size matches R18.
 */
val CorriereTextTokens.dialogDescription: CorriereTextToken get() = DIALOG_DESCRIPTION

/**
 * Only the size changes to 16 sp. The line height stays whatever bodyMedium defines.
 */
val CorriereTextTokens.authPromptSubtitle: CorriereTextToken get() = AUTH_PROMPT_SUBTITLE
