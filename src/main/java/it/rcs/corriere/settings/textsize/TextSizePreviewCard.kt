/*
 * Draws a rounded, bordered card that shows one localized preview string twice, first in the
 * article title style and then in the article body style. Both texts are styled inside
 * `ProvideTextSizePreference`, so the card shows the given preference's reading size. The card
 * merges its children's semantics, and the body copy clears its own, so accessibility services
 * find the preview text once, through the title. Two previews render the card on the light theme
 * with the default preference and on the dark theme with the last text-size step.
 */
package it.rcs.corriere.settings.textsize

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.articleHeaderTitle
import it.rcs.corriere.core.designsystem.theme.articleParagraph
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.ProvideTextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * Vorschau-Karte der gewaehlten Lesegroesse: zeigt den Vorschautext als
 * Titel und als Fliesstext, beide unter der uebergebenen [preference]
 * (`ProvideTextSizePreference`). Die Karte fasst ihre Semantics mit
 * `mergeDescendants` zusammen; der Fliesstext leert seine Semantics mit
 * `clearAndSetSemantics`.
 */
@Composable
fun TextSizePreviewCard(
    preference: TextSizePreference,
    modifier: Modifier = Modifier,
) {
    // One shape is used for both the background and the border, so the fill and the outline follow
    // the same rounded corners.
    val cardShape = RoundedCornerShape(TextSizeSettingsDimens.previewCardCornerRadius)
    val previewText = stringResource(R.string.text_size_preview_text)
    // This colour is read outside the preference provider, and both texts share it.
    val paragraphColor = MaterialTheme.extendedColors.colorArticleBodyText

    // The background and border come before the padding in the modifier chain, so they fill the
    // whole card and the padding insets only the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("text_size_settings_preview_card")
            .background(MaterialTheme.colorScheme.surface, cardShape)
            .border(
                width = TextSizeSettingsDimens.borderWidth,
                color = MaterialTheme.colorScheme.outline,
                shape = cardShape,
            )
            .padding(TextSizeSettingsDimens.previewCardPadding)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(TextSizeSettingsDimens.previewCardContentSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The typography styles read inside this block reflect whatever the provider supplies for
        // `preference`, so both texts follow the chosen size.
        ProvideTextSizePreference(preference = preference) {
            // Vorschau-Titel (`articleHeaderTitle`) plus Fliesstext
            // (`articleParagraph`), beide in `colorArticleBodyText`.
            Text(
                text = previewText,
                color = paragraphColor,
                style = MaterialTheme.typography.articleHeaderTitle,
            )

            // This style is read inside the provider's scope, like the title style above.
            val paragraphTextStyle = MaterialTheme.typography.articleParagraph
            Text(
                text = previewText,
                // Die Semantics des Fliesstexts werden geleert, damit er nicht
                // in die zusammengefasste Semantics der Karte eingeht.
                modifier = Modifier.clearAndSetSemantics { },
                color = paragraphColor,
                style = paragraphTextStyle,
            )
        }
    }
}

@Preview(name = "textSizeSettings_previewCard_standard", group = "textScale", showBackground = true)
@Composable
private fun TextSizePreviewCardStandardPreview() {
    // This preview shows the default preference on the light theme.
    CorriereTheme(darkTheme = false) {
        TextSizePreviewCard(preference = TextSizePreference.DEFAULT)
    }
}

// Largest preference on the dark theme.
@Preview(name = "textSizeSettings_previewCard_largest_dark", group = "textScale", showBackground = true)
@Composable
private fun TextSizePreviewCardLargestDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // `last()` requires `TextSizeStep.ALL` to be non-empty and throws `NoSuchElementException`
        // otherwise.
        TextSizePreviewCard(preference = TextSizePreference(TextSizeMode.CUSTOM, TextSizeStep.ALL.last()))
    }
}
