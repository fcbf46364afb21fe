/*
 * Sizes for preference rows, plus a modifier that sets a row's height depending on whether it has
 * a subtitle.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

val PreferenceRowMinHeight = 56.dp
val PreferenceRowLeadingIconSize = 24.dp

/**
 * A null subtitle gives a fixed 56 dp height. Any non-null subtitle instead adds vertical padding
 * and lets the content decide the height.
 */
fun Modifier.heightIfNoSubtitle(subtitle: String?): Modifier =
    if (subtitle == null) {
        this.height(PreferenceRowMinHeight)
    } else {
        this.padding(vertical = Spacing.sm)
    }
