/*
 * Previews ArticleSummary at 412 dp width with one sample sentence written to span about two
 * lines.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "ArticleSummary", widthDp = 412)
@Composable
private fun PreviewArticleSummary() {
    ArticleSummary("Il sommario dell'articolo, lungo abbastanza da occupare due righe nel layout.")
}
