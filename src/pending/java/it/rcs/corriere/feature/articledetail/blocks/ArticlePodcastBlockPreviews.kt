/*
 * Renders ArticlePodcastBlock in the IDE preview pane from the shared PREVIEW_AUDIO sample with a
 * no-op click handler, in default, unnamed, compact and reduced-data variants.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "ArticlePodcastBlock/default", widthDp = 412)
@Composable
private fun PreviewArticlePodcastBlock() {
    ArticlePodcastBlock(audio = PREVIEW_AUDIO, onClick = {})
}

@Preview(widthDp = 412)
@Composable
private fun PreviewArticlePodcastBlockAlt() {
    ArticlePodcastBlock(audio = PREVIEW_AUDIO, onClick = {})
}

/**
 * Narrower 320 dp width, paired with compact = true.
 */
@Preview(name = "ArticlePodcastBlock/compact", widthDp = 320)
@Composable
private fun PreviewArticlePodcastBlockCompact() {
    ArticlePodcastBlock(audio = PREVIEW_AUDIO, onClick = {}, compact = true)
}

// Same audio with two of its optional fields cleared.
@Preview(name = "ArticlePodcastBlock/copy", widthDp = 412)
@Composable
private fun PreviewArticlePodcastBlockCopy() {
    // copy builds a new instance, so the shared PREVIEW_AUDIO used by the other previews keeps its
    // subtitle and image.
    ArticlePodcastBlock(audio = PREVIEW_AUDIO.copy(subtitle = null, imageUrl = null), onClick = {})
}
