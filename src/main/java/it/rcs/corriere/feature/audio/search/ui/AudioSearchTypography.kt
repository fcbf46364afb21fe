/*
 * Extends Typography with a search clear-CTA style: the theme's buttonLabel with slightly wider
 * letter spacing.
 */
package it.rcs.corriere.feature.audio.search.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import it.rcs.corriere.core.designsystem.theme.buttonLabel

/** Tracking leggero sulla CTA di cancellazione ricerca. */
private val CLEAR_CTA_LETTER_SPACING = 0.01.em

/**
 * Each read returns a fresh copy, so the shared buttonLabel style is never changed.
 */
val Typography.audioSearchClearCta: TextStyle
    @Composable
    get() = buttonLabel.copy(letterSpacing = CLEAR_CTA_LETTER_SPACING)
