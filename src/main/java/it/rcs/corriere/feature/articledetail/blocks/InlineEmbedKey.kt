package it.rcs.corriere.feature.articledetail.blocks

/**
 * Identity of one embed slot in the [InlineEmbedWebViewCache].
 *
 * [position] identifies the slot; [htmlHash] keeps two embeds sharing a position from sharing a WebView.
 */
data class InlineEmbedKey(val position: String, val htmlHash: Int)
