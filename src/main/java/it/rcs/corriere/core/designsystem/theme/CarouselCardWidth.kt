package it.rcs.corriere.core.designsystem.theme

import androidx.compose.ui.unit.dp

/**
 * Larghezze fisse per le card delle carousel (horizontal pager).
 */
object CarouselCardWidth {
    val Small = 215.dp
    /**
     * The names don't order the widths: Medium is narrower than Small and Large, which match.
     */
    val Medium = 200.dp
    val Large = 215.dp
    val AskExpert = 232.dp
    val Reel = 280.dp
    val GamesPromo = 340.dp
}
