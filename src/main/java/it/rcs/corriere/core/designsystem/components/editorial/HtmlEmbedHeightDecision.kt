package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp

/**
 * Esito della valutazione di un'altezza riportata dall'embed HTML.
 */
sealed interface HtmlEmbedHeightDecision {
    /**
     * L'altezza va applicata al riquadro.
     *
     * @param height altezza da applicare.
     * @param clamped se l'altezza riportata è stata limitata.
     */
    data class Deliver(
        val height: Dp,
        val clamped: Boolean,
    ) : HtmlEmbedHeightDecision

    /** La riduzione dell'altezza viene soppressa. */
    data object ShrinkSuppressed : HtmlEmbedHeightDecision

    /** La crescita dell'altezza viene soppressa. */
    data object GrowthSuppressed : HtmlEmbedHeightDecision

    /** L'altezza riportata viene ignorata. */
    data object Ignore : HtmlEmbedHeightDecision
}
