/*
 * Shows a non-modal hint bubble anchored to a window rectangle, with a title, a body and a close
 * button. CorriereFeatureHintCallout hands FeatureHintContent to CorriereCalloutPopup as its
 * content. Inside the bubble, both a tap anywhere on it and a press on the close button end in
 * onClose. The previews render FeatureHintContent on its own, without a popup or anchor, in light
 * and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.popup

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntRect
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.calloutBody
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Centres a fixed-width bubble on anchorBoundsInWindow and gives it the title as its pane title
 * for accessibility services.
 */
@Composable
fun CorriereFeatureHintCallout(
    title: String,
    body: String,
    anchorBoundsInWindow: IntRect,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The popup is always expanded and its dismiss request does nothing, so the hint stays until
    // the caller stops composing it, for example after onClose. Padding is none here because
    // FeatureHintContent pads its own column.
    CorriereCalloutPopup(
        expanded = true,
        onDismissRequest = {},
        modifier = modifier
            .width(CorriereFeatureHintDefaults.width)
            .semantics { paneTitle = title }
            .testTag("corriere_feature_hint_callout_bubble"),
        anchorBoundsInWindow = anchorBoundsInWindow,
        contentPadding = PaddingValues(Spacing.none),
        alignment = CalloutAlignment.Center,
        modal = false,
        content = { FeatureHintContent(title = title, body = body, onClose = onClose) },
    )
}

/**
 * Lays the close button over the padded text column, and makes the whole box one tap target that
 * calls onClose.
 */
@Composable
private fun FeatureHintContent(title: String, body: String, onClose: () -> Unit) {
    // The tap handler outlives recompositions, so it reads the latest onClose.
    val currentOnClose by rememberUpdatedState(onClose)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) { detectTapGestures { currentOnClose() } },
    ) {
        Column(modifier = Modifier.padding(CorriereFeatureHintDefaults.contentPadding)) {
            // The end padding keeps a long title from running under the close button in the
            // top-end corner.
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.extendedColors.colorAccent,
                modifier = Modifier.padding(end = CorriereFeatureHintDefaults.titleEndPadding),
            )
            Spacer(Modifier.height(CorriereFeatureHintDefaults.titleToBodyGap))
            Text(
                text = body,
                style = MaterialTheme.typography.calloutBody,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
        // Placed after the text so it is drawn on top in the top-end corner.
        CorriereCircularIconButton(
            onClick = onClose,
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.cd_close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(CorriereFeatureHintDefaults.closeButtonTouchTarget)
                .testTag("corriere_feature_hint_callout_close"),
            iconTint = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * The light and dark previews share FeatureHintPreviewContent, so the theme is the only thing that
 * differs between them.
 */
@Preview(name = "Feature hint callout — light", showBackground = true)
@Composable
private fun CorriereFeatureHintCalloutLightPreview() {
    CorriereTheme(darkTheme = false) { FeatureHintPreviewContent() }
}

@Preview(name = "Feature hint callout — dark", showBackground = true)
@Composable
private fun CorriereFeatureHintCalloutDarkPreview() {
    CorriereTheme(darkTheme = true) { FeatureHintPreviewContent() }
}

@Composable
private fun FeatureHintPreviewContent() {
    // Applies the same fixed width the real callout gets, so the preview text wraps as it does in
    // the bubble.
    Box(modifier = Modifier.width(CorriereFeatureHintDefaults.width)) {
        FeatureHintContent(
            title = "Scopri la nuova sezione Audio",
            body = "Ascolta i podcast e le notizie del Corriere",
            onClose = {},
        )
    }
}
