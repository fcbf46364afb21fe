package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.TextUnit

/** Dimensioni predefinite della sezione partner. */
public object PartnersDefaults {
    /** Larghezza fissa di ogni logo. */
    public val LogoWidth: Dp = 80.dp

    /** Altezza fissa di ogni logo. */
    public val LogoHeight: Dp = 31.dp

    /** Corner radius del logo. */
    public val LogoCornerRadius: Dp = 4.dp

    /** Line height dell'intestazione. */
    public val HeaderLineHeight: TextUnit = 1.75.em
}
