package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.ActionIconButtonDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Valori di default centralizzati per [PodcastHeader].
 */
public object PodcastHeaderDefaults {
    /** Dimensione (dp) del quadrato di copertina. */
    public val CoverSize: Dp = 160.dp

    /** Corner radius della copertina. */
    public val CoverCornerRadius: Dp = 24.dp

    /** Raggio del blur applicato all'alone della copertina. */
    public val CoverBlurRadius: Dp = 20.dp

    /** Padding laterale del contenuto centrale, pari a [ActionIconButtonDefaults.size] + spacing.base. */
    public val CenterContentSidePadding: Dp = ActionIconButtonDefaults.Size + Spacing.base

    /** Massimo di linee del titolo. */
    public const val TitleMaxLines: Int = 3

    /** Alpha del blur alone della cover. */
    public const val CoverBlurAlpha: Float = 0.4f
}
