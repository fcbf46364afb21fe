/*
 * Renders the empty state, shown as a lazy-list item when there are no collections: a bold
 * headline, then one centred annotated paragraph. The paragraph's first phrase is bold in the
 * secondary colour and the rest uses the onBackground colour. Being a LazyItemScope extension lets
 * it use animateItem, so it must be emitted inside a lazy list item.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R.dimen

@Composable
fun LazyItemScope.EmptyCollectionsView() {
    Column(
        Modifier
            .fillMaxWidth()
            .animateItem()
            .padding(bottom = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Non hai ancora nessuna collezione",
            Modifier.padding(bottom = dimensionResource(dimen.spacing_m)),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )
        // Theme values are read here, outside buildAnnotatedString, and captured by the span
        // styles; the paragraph's line height is read from MaterialTheme inside the builder, which
        // runs during this same composition.
        val headlineFontSize = MaterialTheme.typography.headlineSmall.fontSize
        val secondaryColor = MaterialTheme.colorScheme.secondary
        val onBackgroundColor = MaterialTheme.colorScheme.onBackground
        Text(
            text = buildAnnotatedString {
                val paragraphStyle = ParagraphStyle(
                    textAlign = TextAlign.Center,
                    lineHeight = MaterialTheme.typography.headlineSmall.lineHeight
                )
                // The paragraph style wraps both spans, so the whole text is centred with the
                // headline line height, while each span changes only weight, size and colour.
                withStyle(style = paragraphStyle) {
                    withStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontSize = headlineFontSize,
                            color = secondaryColor
                        )
                    ) {
                        append("Crea la tua prima collezione")
                    }

                    withStyle(
                        SpanStyle(
                            fontSize = headlineFontSize,
                            color = onBackgroundColor
                        )
                    ) {
                        // The leading space and the explicit newlines set the line breaks, and the
                        // paragraph style centres each resulting line.
                        append(" \nper salvare e trovare facilmente i tuoi articoli\npreferiti.")
                    }
                }
            }
        )
    }
}
