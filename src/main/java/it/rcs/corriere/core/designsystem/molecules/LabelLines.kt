package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.text.style.TextOverflow

/**
 * Limite di righe per `Text` e overflow coerente ([maxLines] + [overflow]).
 */
data class LabelLines(
    val maxLines: Int,
) {
    /**
     * Int.MAX_VALUE means unlimited lines and uses Clip. Any finite limit ends with an ellipsis.
     */
    val overflow: TextOverflow
        get() =
            if (maxLines == Int.MAX_VALUE) {
                TextOverflow.Clip
            } else {
                TextOverflow.Ellipsis
            }
}
