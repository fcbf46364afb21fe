/*
 * Renders an article quotation as a row with a thin primary-colored bar on the left and the
 * quote's HTML text beside it. The row takes its minimum intrinsic height, so the bar stretches to
 * however tall the text lays out. Link taps in the text reach the caller's callback, which does
 * nothing by default.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Internal, so other code in the same module can read this fixed height.
 */
internal val BLOCKQUOTE_HEIGHT = 64.dp
// Larghezza costante della barra (non proporzionale all'altezza).
private val BLOCKQUOTE_BAR_WIDTH = 4.dp

/**
 * Citazione renderizzata come barra colorata a sinistra seguita dal
 * testo HTML.
 */
@Composable
fun ArticleBlockquote(
    html: String,
    onLinkClick: (url: String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its constraints apply before the width,
    // padding and intrinsic height set here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            // La riga segue l'altezza del testo (la barra la riempie).
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Barra colorata: spessore fisso, altezza = altezza della riga
        // (`fillMaxHeight` su riga a `IntrinsicSize.Min`).
        Spacer(
            Modifier
                .width(BLOCKQUOTE_BAR_WIDTH)
                .fillMaxHeight()
                .background(MaterialTheme.colorScheme.primary),
        )
        // The gap between bar and text reuses the same small spacing as the vertical padding.
        Spacer(Modifier.width(Spacing.sm))

        // The HTML and link callback are passed through unchanged.
        ArticleRichTextBlock(
            html = html,
            onLinkClick = onLinkClick,
        )
    }
}

/**
 * The preview named Light passes false to CorriereTheme.
 */
@Preview(name = "Blockquote • Light", showBackground = true)
@Composable
private fun ArticleBlockquoteLightPreview() {
    CorriereTheme(false) {
        // No onLinkClick is given, so link taps in the preview are ignored.
        ArticleBlockquote(html = "«Il vero lavoro comincia adesso», ha dichiarato il portavoce dell'esecutivo dopo l'approvazione della mozione.")
    }
}
