/*
 * Draws an ad placeholder: a full-width column on the surfaceVariant background with a centred
 * label above content supplied by the caller. The label is the model's own label, or the
 * ds_adv_label string when the model's label is blank. The model's width and height go to the
 * adContent lambda as dp values, and the default lambda draws nothing. The test tags mark the root
 * and the label for UI tests.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.AdSlotModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.adSlotLabel

@Composable
fun AdSlot(
    model: AdSlotModel,
    modifier: Modifier = Modifier,
    adContent: @Composable (width: Dp, height: Dp) -> Unit = { _, _ -> },
) {
    // Read on every composition so the fallback is ready. ifBlank also treats whitespace-only text
    // such as "  " as blank.
    val advLabel = stringResource(R.string.ds_adv_label)
    // Etichetta del modello se valorizzata, altrimenti quella predefinita
    val label = model.adPlaceholderLabel.ifBlank { advLabel }

    // The background comes before the padding, so the colour also fills the vertical padding. The
    // spacedBy value puts Spacing.xs between the label and the ad content.
    Column(
        modifier = modifier
            .testTag(AdSlotTestTags.Root)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(vertical = Spacing.sm),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // onSurfaceVariant is the colour paired with the surfaceVariant background.
        Text(
            text = label,
            modifier = Modifier.testTag(AdSlotTestTags.Label),
            style = MaterialTheme.typography.adSlotLabel,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The Column does not size itself to these values. For example, adWidth 300 and adHeight
        // 250 arrive as 300.dp and 250.dp, and the lambda must apply them itself.
        adContent(model.adWidth.dp, model.adHeight.dp)
    }
}

/**
 * The previews pass no adContent, so they show only the label band.
 */
@Preview(
    name = "AdSlot 300x600 light",
    group = "AdSlot",
    showBackground = true,
)
@Composable
private fun AdSlot300x600LightPreview() {
    CorriereTheme(darkTheme = false) {
        AdSlot(
            model = AdSlotModel(),
            modifier = Modifier.padding(Spacing.md),
        )
    }
}

@Preview(
    name = "AdSlot 300x250 light",
    group = "AdSlot",
    showBackground = true,
)
@Composable
private fun AdSlot300x250LightPreview() {
    CorriereTheme(darkTheme = false) {
        // The explicit 300 and 250 replace the model's default dimensions.
        AdSlot(
            model = AdSlotModel(adWidth = 300, adHeight = 250),
            modifier = Modifier.padding(Spacing.md),
        )
    }
}

@Preview(
    name = "AdSlot 300x600 dark",
    group = "AdSlot",
    showBackground = true,
)
@Composable
private fun AdSlot300x600DarkPreview() {
    CorriereTheme(darkTheme = true) {
        AdSlot(
            model = AdSlotModel(),
            modifier = Modifier.padding(Spacing.md),
        )
    }
}
