/*
 * Shows the article byline as selectable text whose colour follows the light or dark theme. For
 * screen readers, a localized prefix is joined to the signature. The caller's modifier goes to the
 * selection container, while padding and semantics sit on the inner Text.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.feature.articledetail.R

/**
 * Article signature (byline) shown as selectable `labelLarge` text, with a content description
 * prefixed by a localized label.
 */
@Composable
fun ArticleSignature(
    signature: String,
    modifier: Modifier = Modifier,
) {
    val prefix = stringResource(R.string.article_detail_signature_content_description_prefix)
    // The dark theme uses onBackground and the light theme uses onSurfaceVariant.
    val contentColor = if (MaterialTheme.isDark) {
        MaterialTheme.colorScheme.onBackground
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // Keeps the signature text selectable.
    CorriereSelectionContainer(modifier) {
        // Padding is applied inside the container, so selection covers only the text.
        Text(
            text = signature,
            style = MaterialTheme.typography.labelLarge.withArticleMetrics(),
            color = contentColor,
            modifier = Modifier
                .padding(horizontal = Spacing.md, vertical = Spacing.xs)
                .semantics {
                    // The spoken text is the prefix and the signature joined by one space. An
                    // empty signature leaves the prefix followed by a trailing space.
                    contentDescription = "$prefix $signature"
                },
        )
    }
}

/**
 * Previews only the light theme, with a sample signature.
 */
@Preview(name = "Signature | Light")
@Composable
private fun ArticleSignatureLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleSignature(signature = "Di Mario Esempio")
    }
}
