package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.askExpertTitle
import it.rcs.corriere.core.designsystem.theme.textscale.occhiello
import it.rcs.corriere.core.designsystem.theme.textscale.rememberLineHeightGrowth
import it.rcs.corriere.core.designsystem.theme.textscale.titleMedium

/**
 * Altezza della card ask-expert: altezza base di [SectionCarouselDefaults] più la crescita
 * dell'interlinea di testatina (una riga), titolo (tre righe) e firma (due righe).
 */
public fun askExpertCardHeight(
    labelLineGrowth: Dp,
    titleLineGrowth: Dp,
    authorLineGrowth: Dp,
): Dp =
    SectionCarouselDefaults.askExpertCardHeight +
        1 * labelLineGrowth +
        SectionCarouselDefaults.ASK_EXPERT_TITLE_MAX_LINES * titleLineGrowth +
        SectionCarouselDefaults.ASK_EXPERT_AUTHOR_MAX_LINES * authorLineGrowth

/**
 * Calcola [askExpertCardHeight] con la crescita dell'interlinea dei token di testo
 * `occhiello` (testatina), `askExpertTitle` (titolo) e `titleMedium` (firma).
 */
@Composable
public fun rememberAskExpertCardHeight(): Dp =
    askExpertCardHeight(
        labelLineGrowth = CorriereTextTokens.occhiello.rememberLineHeightGrowth(),
        titleLineGrowth = CorriereTextTokens.askExpertTitle.rememberLineHeightGrowth(),
        authorLineGrowth = CorriereTextTokens.titleMedium.rememberLineHeightGrowth(),
    )
