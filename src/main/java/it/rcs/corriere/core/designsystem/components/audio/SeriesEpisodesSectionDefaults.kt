package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Valori di default centralizzati per [SeriesEpisodesSection].
 */
public object SeriesEpisodesSectionDefaults {
    /** Altezza comune dei pill filter/sort della riga controlli. */
    public val ChipHeight: Dp = 40.dp

    /** Border dei pill sort/filter. */
    public val ChipBorder: Dp = 1.dp

    /** Dimensione dell'icona nei chip. */
    public val ChipIconSize: Dp = 20.dp
}
