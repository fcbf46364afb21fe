/*
 * Renders an article's title and summary as selectable text. Each block wraps a single Text in
 * CorriereSelectionContainer and applies a fixed horizontal inset of Spacing.md. Both styles go
 * through withArticleMetrics, so title and summary share the same line-height handling. They
 * differ only in typography and colour: the title uses the theme's onBackground colour, and the
 * summary uses the extended article-body colour. A preview stacks the title and the summary with a
 * small gap between them.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleBody
import it.rcs.corriere.core.designsystem.theme.articleHeaderTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

@Composable
fun ArticleSummary(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the container, while the Spacing.md padding stays on the inner
    // Text. Padding the caller adds therefore stacks on top of the inset instead of replacing it.
    CorriereSelectionContainer(modifier = modifier) {
        Text(
            text = text,
            color = MaterialTheme.extendedColors.colorArticleBodyText,
            style = MaterialTheme.typography.articleBody.withArticleMetrics(),
            modifier = Modifier.padding(horizontal = Spacing.md),
        )
    }
}

@Composable
fun ArticleTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    CorriereSelectionContainer(modifier = modifier) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.articleHeaderTitle.withArticleMetrics(),
            modifier = Modifier.padding(horizontal = Spacing.md),
        )
    }
}

@Preview(name = "Summary + Title - Light", showBackground = true)
@Composable
private fun ArticleSummaryLightPreview() {
    CorriereTheme(false) {
        // The inset here is doubled: the Column adds Spacing.md and each block adds its own
        // Spacing.md, for 2 × Spacing.md on each side.
        Column(modifier = Modifier.fillMaxWidth().padding(all = Spacing.md)) {
            ArticleTitle(title = "Titolo di esempio dell'articolo: «Una citazione di prova»")
            Spacer(modifier = Modifier.height(Spacing.sm))
            ArticleSummary(text = "Sommario di esempio dell'articolo, con una breve descrizione del contenuto: «Una citazione di prova». Il testo serve solo per l'anteprima.")
        }
    }
}
