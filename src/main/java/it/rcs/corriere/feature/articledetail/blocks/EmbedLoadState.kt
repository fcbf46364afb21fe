package it.rcs.corriere.feature.articledetail.blocks

/** Load state of an embedded block. */
internal sealed interface EmbedLoadState {
    /**
     * Sealed, so a when over these three states needs no else.
     */
    data object Loading : EmbedLoadState
    data object Loaded : EmbedLoadState
    data object Error : EmbedLoadState
}
