package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Fornisce alle preview tutte le varianti di [FeedEditorialStyle].
 */
internal class FeedEditorialStyleProvider : PreviewParameterProvider<FeedEditorialStyle> {
    /**
     * Every enum entry yields one preview, so a new style shows up without edits here.
     */
    override val values: Sequence<FeedEditorialStyle> = FeedEditorialStyle.entries.asSequence()
}
