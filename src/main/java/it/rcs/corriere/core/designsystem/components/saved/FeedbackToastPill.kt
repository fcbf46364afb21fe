/*
 * Draws a rounded, shadowed feedback pill whose colors and contents depend on a `ToastVariant`.
 * `FeedbackToastPill` first resolves a background and content color pair from the variant, then
 * lays out a single row and hands that row to one variant-specific content composable. The success
 * content shows a prefix followed by an underlined, tappable collection name, and the removed
 * content shows the same layout without the tap. The error content shows a resource message and a
 * close button. Private previews render every variant in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Feedback pill shown after a save/unsave or error action.
 *
 * Three color variants:
 * - Success:  background `colorAccentHover`, content `colorLight`
 * - Removed:  background `colorAccentHover`, content `colorLight`
 * - Error:    background `error` token, content `onError`
 *
 * Heights and bounds are driven by [SaveSheetDimens].
 */
@Composable
fun FeedbackToastPill(
    variant: ToastVariant,
    modifier: Modifier = Modifier,
) {
    // Both colors are read through composable helpers because they come from `MaterialTheme`, so
    // the values follow the surrounding `CorriereTheme`, for example when switching to `darkTheme
    // = true`.
    val backgroundColor = resolveBackgroundColor(variant)
    val contentColor = resolveContentColor(variant)

    // Modifier order matters here. The shadow comes before `clip` so the clip does not cut off the
    // shadow. The clip comes before `background` so the fill takes the full rounded shape. The
    // padding comes last so the padded edges are still colored. Vertical padding is zero because
    // the fixed height and vertical centering already place the content.
    Row(
        modifier = modifier
            .shadow(
                elevation = SaveSheetDimens.pillShadowElevation,
                shape = CorriereFullShape,
            )
            .clip(CorriereFullShape)
            .height(SaveSheetDimens.pillHeight)
            .background(backgroundColor)
            .padding(horizontal = Spacing.md, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each branch smart-casts `variant`, so every content composable receives its concrete
        // subtype and can read that subtype's own fields.
        when (variant) {
            is ToastVariant.Success -> SuccessContent(variant, contentColor)
            is ToastVariant.Removed -> RemovedContent(variant, contentColor)
            is ToastVariant.Error -> ErrorContent(variant, contentColor)
        }
    }
}

/**
 * Success and Removed share one branch, so only Error changes the pill background.
 */
@Composable
private fun resolveBackgroundColor(variant: ToastVariant): Color = when (variant) {
    is ToastVariant.Success, is ToastVariant.Removed ->
        MaterialTheme.extendedColors.colorAccentHover
    is ToastVariant.Error ->
        MaterialTheme.colorScheme.error
}

/**
 * Error pairs the scheme's `onError` with its `error` background, so text and icon stay legible
 * against that fill.
 */
@Composable
private fun resolveContentColor(variant: ToastVariant): Color = when (variant) {
    is ToastVariant.Success, is ToastVariant.Removed ->
        MaterialTheme.extendedColors.colorLight
    is ToastVariant.Error ->
        MaterialTheme.colorScheme.onError
}

/**
 * Receives `RowScope`, so both texts sit in the pill's row with the `Spacing.xs` gap between them.
 */
@Composable
private fun RowScope.SuccessContent(success: ToastVariant.Success, contentColor: Color) {
    Text(
        text = stringResource(R.string.save_sheet_toast_saved_prefix),
        color = contentColor,
        style = MaterialTheme.typography.labelLarge,
    )
    // The click handler is attached only to the name text, so tapping the prefix or the pill
    // itself does nothing. The underline is the only visual cue that the name is tappable.
    Text(
        text = success.collectionName,
        modifier = Modifier.clickable(onClick = success.onCollectionClick),
        color = contentColor,
        style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
    )
}

/**
 * Same layout as the success content, but the name has neither an underline nor a click handler.
 */
@Composable
private fun RowScope.RemovedContent(removed: ToastVariant.Removed, contentColor: Color) {
    Text(
        text = stringResource(R.string.save_sheet_toast_removed_prefix),
        color = contentColor,
        style = MaterialTheme.typography.labelLarge,
    )
    Text(
        text = removed.collectionName,
        color = contentColor,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
private fun RowScope.ErrorContent(error: ToastVariant.Error, contentColor: Color) {
    // `weight(1f)` gives the message all the width left after the close button, which pushes the
    // button to the pill's trailing edge.
    Text(
        text = stringResource(error.messageRes),
        modifier = Modifier.weight(1f),
        color = contentColor,
        style = MaterialTheme.typography.labelLarge,
    )
    // `onDismiss` runs only from this button, and the pill never hides itself, so the caller must
    // remove it when the callback fires.
    IconButton(
        onClick = error.onDismiss,
        modifier = Modifier.size(SaveSheetDimens.actionButtonSize),
    ) {
        // The icon uses the same tint as the text so that it follows the error color pair. Its
        // content description is localized for accessibility services.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.cd_close),
            modifier = Modifier.size(SaveSheetDimens.actionIconSize),
            tint = contentColor,
        )
    }
}

/**
 * Each preview wraps the pill in `CorriereTheme` so that the `MaterialTheme` colors resolve.
 * `locale = "en"` makes the prefix and error strings load from English resources.
 */
@Preview(name = "FeedbackToastPill - Success, light, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillSuccessLightPreview() {
    CorriereTheme(darkTheme = false) {
        FeedbackToastPill(
            variant = ToastVariant.Success(collectionName = "Lettura al mare", onCollectionClick = {}),
        )
    }
}

@Preview(name = "FeedbackToastPill - Success, dark, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillSuccessDarkPreview() {
    CorriereTheme(darkTheme = true) {
        FeedbackToastPill(
            variant = ToastVariant.Success(collectionName = "Lettura al mare", onCollectionClick = {}),
        )
    }
}

@Preview(name = "FeedbackToastPill - Removed, light, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillRemovedLightPreview() {
    CorriereTheme(darkTheme = false) {
        FeedbackToastPill(variant = ToastVariant.Removed(collectionName = "Lettura al mare"))
    }
}

@Preview(name = "FeedbackToastPill - Removed, dark, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillRemovedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        FeedbackToastPill(variant = ToastVariant.Removed(collectionName = "Lettura al mare"))
    }
}

@Preview(name = "FeedbackToastPill - Error, light, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillErrorLightPreview() {
    CorriereTheme(darkTheme = false) {
        FeedbackToastPill(
            variant = ToastVariant.Error(messageRes = R.string.save_sheet_toast_error_generic, onDismiss = {}),
        )
    }
}

@Preview(name = "FeedbackToastPill - Error, dark, EN", locale = "en", showBackground = true)
@Composable
private fun FeedbackToastPillErrorDarkPreview() {
    CorriereTheme(darkTheme = true) {
        FeedbackToastPill(
            variant = ToastVariant.Error(messageRes = R.string.save_sheet_toast_error_generic, onDismiss = {}),
        )
    }
}
