package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

/** Test tag del placeholder editoriale vuoto. */
const val EDITORIAL_EMPTY_PLACEHOLDER_TEST_TAG: String = "editorial-empty-placeholder"

/**
 * Rettangolo pieno a tutta larghezza che occupa il posto di un contenuto
 * editoriale vuoto.
 *
 * Il colore `surfaceVariant` viene letto da [MaterialTheme.colorScheme].
 * L'altezza riusa [FeedEntryRendererDefaults.unknownComponentPlaceholderHeight].
 */
@Composable
public fun EditorialEmptyPlaceholder(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its padding or offsets wrap the fixed-size box. Size
    // is set before background so the colour fills exactly that area. The height is shared with
    // the unknown-component placeholder, so both empty slots take the same space.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(FeedEntryRendererDefaults.unknownComponentPlaceholderHeight)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .testTag(EDITORIAL_EMPTY_PLACEHOLDER_TEST_TAG),
    )
}

/**
 * Without a surrounding MaterialTheme, the preview takes surfaceVariant from the default colour
 * scheme, not the app theme.
 */
@Preview
@Composable
private fun EditorialEmptyPlaceholderPreview() {
    EditorialEmptyPlaceholder()
}
