/*
 * Renders an author byline as one row of two texts, a prefix and then the author name, which share
 * a single text style. Any color left as Color.Unspecified falls back to a color taken from the
 * appearance. The two previews render the byline under the light and dark theme.
 */
package it.rcs.corriere.core.designsystem.molecules

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemAppearance
import it.rcs.corriere.core.designsystem.components.editorial.accentTextColor
import it.rcs.corriere.core.designsystem.components.editorial.textColor
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Firma editoriale: prefisso seguito dal nome dell'autore.
 * I colori non specificati vengono ricavati da [appearance].
 */
@Composable
@Suppress("LongParameterList")
fun AuthorSignature(
    authorName: String,
    modifier: Modifier = Modifier,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    authorColor: Color = Color.Unspecified,
    prefixColor: Color = Color.Unspecified,
    prefixText: String = stringResource(R.string.ds_author_prefix),
    style: TextStyle = MaterialTheme.typography.titleSmall,
) {
    // Color.Unspecified marks "not set": with the default prefixColor, the prefix uses
    // appearance.textColor(). Any explicit color bypasses the appearance entirely.
    val prefixTextColor = if (prefixColor == Color.Unspecified) appearance.textColor() else prefixColor
    val authorTextColor = if (authorColor == Color.Unspecified) appearance.accentTextColor() else authorColor
    // Top alignment keeps the prefix level with the first line of the name when the name wraps
    // onto a second line.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.Top,
    ) {
        // The prefix has no weight, so Row measures it first at its full width, and it is never
        // truncated.
        Text(
            text = prefixText,
            color = prefixTextColor,
            style = style,
        )
        // With weight(1f, fill = false), the name gets at most the width the prefix leaves, but
        // may be narrower. Past two lines it ends in an ellipsis.
        Text(
            text = authorName,
            modifier = Modifier.weight(1f, fill = false),
            color = authorTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = style,
        )
    }
}

@Preview(name = "Author Signature", showBackground = true)
@Composable
private fun AuthorSignatureLightPreview() {
    CorriereTheme(darkTheme = false) {
        AuthorSignature(
            authorName = "Marco Bianchi - New York",
            appearance = FeedItemAppearance.Default,
        )
    }
}

/**
 * Checks the colors in night mode.
 */
@Preview(
    name = "Author Signature Dark Visited",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun AuthorSignatureDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // Leaves appearance and colors at their defaults, so the dark theme shows the fallback
        // colors.
        AuthorSignature(
            authorName = "Marco Bianchi - New York",
        )
    }
}
