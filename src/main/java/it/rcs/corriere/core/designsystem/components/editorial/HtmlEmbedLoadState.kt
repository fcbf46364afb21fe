/*
 * Sealed load states for an HTML embed: Loading, Loaded and Error.
 */
package it.rcs.corriere.core.designsystem.components.editorial

internal sealed interface HtmlEmbedLoadState {
    data object Loading : HtmlEmbedLoadState

    data object Loaded : HtmlEmbedLoadState

    data object Error : HtmlEmbedLoadState
}
