package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptItem
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPrompt
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.piano.leafprompt.LeafPromptMode

/**
 * The prompt's floating bar sits above the action bar plus extra room for the wall.
 */
private val ARTICLE_FLOATING_BAR_BOTTOM_INSET =
    ARTICLE_ACTION_BAR_BASE_INSET + ARTICLE_WALL_EXTRA_BREATHING_ROOM

@Composable
private fun ArticleLeafPromptOverlayLayer(
    state: ArticleDetailState,
    onEvent: (ArticleDetailEvent) -> Unit,
    onWallFailOpen: () -> Unit,
    isCurrentPage: Boolean,
) {
    // With no leaf or no access decision, nothing is drawn: neither the cover nor the prompt.
    val leaf = state.articleLeaf ?: return
    val decision = state.accessDecision ?: return
    val mode: LeafPromptMode
    val tag: String
    // Exhaustive over the decision. A Piano check runs in paywall mode with the decision's tag,
    // while open access runs in promo-only mode with the tag from the leaf's price type.
    when (decision) {
        is ArticleAccessDecision.CheckPianoWithTag -> {
            mode = LeafPromptMode.PAYWALL
            tag = decision.tag
        }
        ArticleAccessDecision.Open -> {
            mode = LeafPromptMode.PROMO_ONLY
            tag = leaf.priceType.pianoTag
        }
    }

    if (state.wallVisible) {
        // Copertura neutra sul canvas finché il wall è visibile.
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .testTag("article_detail_leaf_gate_cover"),
        )
    }

    // Keyed on every input the item reads, so the item is rebuilt only when one of them changes.
    val item =
        remember(
            leaf,
            mode,
            tag,
            state.contentUrl,
            state.pianoSubSection,
            state.pianoPageContext,
        ) {
            LeafPianoPromptItem(
                contentUrl = state.contentUrl,
                section = leaf.section,
                type = leaf.type,
                pianoSubSection = state.pianoSubSection,
                listingPriceType = leaf.priceType,
                pianoTag = tag,
                shareUrl = leaf.shareUrl,
                pianoPageContext = state.pianoPageContext,
                mode = mode,
            )
        }

    // Kept stable across recompositions until a callback changes, so the prompt does not see a new
    // lambda on each pass.
    val handleOutcome =
        remember(onEvent, onWallFailOpen) {
            { outcome: LeafPianoPromptOutcome, maninaType: String ->
                onEvent(ArticleDetailEvent.LeafPromptOutcomeResolved(outcome, maninaType))
                // A full-access outcome is reported through onEvent first and then also opens the
                // wall through onWallFailOpen.
                if (outcome == LeafPianoPromptOutcome.FullAccess) {
                    onWallFailOpen()
                }
            }
        }

    val dismissHandler =
        remember(onEvent) {
            { onEvent(ArticleDetailEvent.DismissLeafManina) }
        }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .testTag(leafPromptTestTag(state.leafPromptOutcome)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Il prompt Piano si mostra solo sulla pagina corrente e mai in modalità ispezione.
        if (isCurrentPage && !LocalInspectionMode.current) {
            LeafPianoPrompt(
                item = item,
                onOutcome = handleOutcome,
                onManinaDismiss = dismissHandler,
                floatingBarBottomInset = ARTICLE_FLOATING_BAR_BOTTOM_INSET,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * FullAccess and Pending share the neutral tag, so tests can only tell apart the wall and manina
 * overlays.
 */
private fun leafPromptTestTag(outcome: LeafPianoPromptOutcome): String =
    when (outcome) {
        LeafPianoPromptOutcome.Wall -> "article_detail_wall_overlay"
        LeafPianoPromptOutcome.Manina -> "article_detail_manina_overlay"
        LeafPianoPromptOutcome.FullAccess,
        LeafPianoPromptOutcome.Pending,
        -> "article_detail_leaf_prompt_neutral"
    }

@Preview(showBackground = true)
@Composable
private fun ArticleDetailContentLoadingPreview() {
    CorriereTheme(false) {
        ArticleDetailContent(
            state = ArticleDetailState(isLoading = true),
            paywallHost = null,
            guestLoginLauncher = {},
            onEvent = {},
        )
    }
}
