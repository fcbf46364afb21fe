package it.rcs.corriere.core.designsystem.components.editorial.placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextToken
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.displayLarge
import it.rcs.corriere.core.designsystem.theme.textscale.headlineLarge

/**
 * Valori predefiniti per il segnaposto shimmer del feed.
 */
object FeedShimmerPlaceholderDefaults {
    /** Numero di righe segnaposto compatte. */
    const val COMPACT_ROW_COUNT: Int = 4

    /**
     * Larghezza del titolo nel blocco hero come frazione della larghezza disponibile.
     */
    const val HERO_TITLE_WIDTH_FRACTION: Float = 0.7f

    /**
     * Frazioni di larghezza delle righe di testo nella riga compatta.
     */
    const val COMPACT_TEXT_LINE_2_WIDTH_FRACTION: Float = 0.85f
    const val COMPACT_TEXT_LINE_3_WIDTH_FRACTION: Float = 0.5f

    /** Rapporto di formato 16:9 dell'immagine hero. */
    const val HERO_ASPECT_RATIO: Float = 16f / 9f

    /**
     * Dimensione delle miniature nella riga compatta.
     */
    val CompactThumbnailSize: Dp = 80.dp

    /** Altezza della riga del titolo. */
    val TitleLineHeight: Dp = 20.dp

    /** Altezza di ciascuna riga di testo. */
    val TextLineHeight: Dp = 14.dp

    /** Raggio degli angoli dei blocchi. */
    val BlockCorner: Dp = 4.dp

    /**
     * The hero and compact titles use different text tokens, so each layout's title placeholder
     * follows its own scale.
     */
    val HeroTitleToken: CorriereTextToken = CorriereTextTokens.displayLarge

    val CompactTitleToken: CorriereTextToken = CorriereTextTokens.headlineLarge
}
