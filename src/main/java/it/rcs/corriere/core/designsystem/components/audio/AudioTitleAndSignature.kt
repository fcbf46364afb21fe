package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextOverflow

import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.titleMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Layout primitive: title (optional, capped to [titleMaxLines] lines) +
 * gap + author signature (optional).
 *
 * - A `null` or blank [title] suppresses the title line.
 * - A `null` or blank [author] suppresses the signature line.
 * - The [signatureGap] is only applied between the two lines when both are shown.
 *
 * Title uses `bodyLarge`, signature uses
 * [it.rcs.corriere.core.designsystem.molecules.AuthorSignature] with the fixed title-medium style.
 */
@Suppress("LongParameterList")
@Composable
fun AudioTitleAndSignature(
    title: String?,
    author: String?,
    signatureGap: Dp,
    modifier: Modifier = Modifier,
    titleMaxLines: Int = 2,
) {
    // Stack: title (optional, capped to titleMaxLines lines) + gap (when both present) + signature.
    // Container fills the parent canvas so the labels wrap to a predictable width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(signatureGap),
        horizontalAlignment = Alignment.Start,
    ) {
        // isNullOrBlank also drops whitespace-only titles, and its contract smart-casts title to a
        // non-null String for Text.
        if (!title.isNullOrBlank()) {
            // titleMaxLines must be at least 1, since Compose rejects a zero or negative maxLines;
            // longer titles end in an ellipsis.
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onBackground,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Same rule as the title: whitespace-only names are skipped, and author is smart-cast to
        // String here.
        if (!author.isNullOrBlank()) {
            AuthorSignature(
                authorName = author,
                style = CorriereTextTokens.titleMediumFixed.style(),
            )
        }
    }
}
