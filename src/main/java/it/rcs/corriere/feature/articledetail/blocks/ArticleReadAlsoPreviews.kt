/*
 * Renders ArticleReadAlso in the IDE preview pane at 412 dp, using the shared previewBlock with
 * one id marked as bookmarked.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "ArticleReadAlso/default", widthDp = 412)
@Composable
private fun PreviewArticleReadAlso() {
    ArticleReadAlso(block = previewBlock, bookmarkedIds = setOf("uuid-y"))
}

/**
 * Same arguments as the default preview, declared without a name parameter.
 */
@Preview(widthDp = 412)
@Composable
private fun PreviewArticleReadAlsoAlt() {
    ArticleReadAlso(block = previewBlock, bookmarkedIds = setOf("uuid-y"))
}
