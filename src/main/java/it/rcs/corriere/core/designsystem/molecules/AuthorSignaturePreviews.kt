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
 * Checks the visited-read colors in night mode.
 */
@Preview(
    name = "Author Signature Dark Visited",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun AuthorSignatureDarkPreview() {
    CorriereTheme(darkTheme = true) {
        AuthorSignature(
            authorName = "Marco Bianchi - New York",
            appearance = FeedItemAppearance.VisitedRead,
        )
    }
}
