/*
 * Previews ArticleSignature at 412 dp width with a fixed byline passed positionally.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "ArticleSignature", widthDp = 412)
@Composable
private fun PreviewArticleSignature() {
    ArticleSignature("di Mario Rossi")
}
