/*
 * Renders the body of a bottom sheet for picking a local city, choosing one of five layouts from
 * the variant: placeholder rows, a selectable city list, an empty state, an error state, or a
 * login prompt. The public composable holds no state of its own. It dispatches to private section
 * composables and forwards each tap to a caller callback, passing the city id or nothing. Four
 * sections share one title and subtitle header, while the login-required section draws its own
 * title, body and two CTAs. A saving overlay can stack above whichever section is shown, and
 * preview functions render the variants in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.background
import it.rcs.corriere.core.designsystem.molecules.CityListItem
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.editorial.CorriereEditorialEmptyState
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle
import it.rcs.corriere.core.designsystem.util.noRippleClickable

/**
 * Fixed number of skeleton rows shown while loading, however many cities later arrive.
 */
private const val LOADING_PLACEHOLDER_ROWS: Int = 5

/**
 * Bottom padding applied to the sheet's column, so every variant keeps the same space below its
 * last element.
 */
private val SheetBottomPadding = 24.dp

/**
 * Corner radius of 100.dp is larger than half the button's height at normal sizes, so the login
 * CTA is clipped into a full pill.
 */
private val LoginCtaShape = RoundedCornerShape(100.dp)

/**
 * Bottom sheet content for the user-local city selector.
 *
 * Stateless: every interaction is forwarded to the caller via callbacks.
 *
 * @param variant visual variant to render (see [UserLocalCitySelectorVariant]).
 * @param onCityClicked callback when the user taps a selectable city row. Receives [CityListItemModel.id].
 * @param onRetry callback for the retry CTA in the error / empty variants.
 * @param onLoginClicked callback when the user taps the login CTA in [UserLocalCitySelectorVariant.LoginRequired].
 * @param onSignupClicked callback when the user taps the *Registrati* CTA in
 *  [UserLocalCitySelectorVariant.LoginRequired].
 * @param modifier Modifier applied to the root.
 * @param isSaving when `true`, a circular progress overlay covers the sheet and blocks
 *  further interaction.
 */
@Composable
fun UserLocalCitySelectorSheet(
    variant: UserLocalCitySelectorVariant,
    onCityClicked: (String) -> Unit,
    onRetry: () -> Unit,
    onLoginClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isSaving: Boolean = false,
) {
    // The root is a Box so the saving overlay can be stacked on top of the column. The caller's
    // modifier is applied only here.
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The test tag and the bottom padding sit on this inner column, so they apply to every
        // variant but not to the overlay.
        Column(
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_Sheet")
                .fillMaxWidth()
                .padding(bottom = SheetBottomPadding),
        ) {
            // Content is matched with an is-check because it carries data (cities and selectedId).
            // The other variants are matched by equality against single values.
            when (variant) {
                UserLocalCitySelectorVariant.Loading -> LoadingContent()
                is UserLocalCitySelectorVariant.Content -> ContentSection(
                    content = variant,
                    onCityClicked = onCityClicked,
                )
                // Empty and Error both route to the same onRetry callback, so the caller cannot
                // tell from the callback which state the retry came from.
                UserLocalCitySelectorVariant.Empty -> EmptyContent(onRetry = onRetry)
                UserLocalCitySelectorVariant.Error -> ErrorContent(onRetry = onRetry)
                // This is the only branch that skips SheetHeader; LoginRequiredContent draws its
                // own title and body instead.
                UserLocalCitySelectorVariant.LoginRequired -> LoginRequiredContent(
                    onLoginClicked = onLoginClicked,
                    onSignupClicked = onSignupClicked,
                )
            }
        }
        // The overlay exists only while isSaving is true. The section beneath stays composed, so
        // it reappears unchanged when the flag turns false.
        if (isSaving) {
            SavingOverlay()
        }
    }
}

// Covers the sheet with a spinner and swallows taps while a save is in flight.
@Composable
private fun BoxScope.SavingOverlay() {
    // matchParentSize sizes the overlay to the Box after the column is measured, without growing
    // the Box. Because it is the later child, it is drawn above the column and receives taps
    // first.
    Box(
        modifier = Modifier
            .matchParentSize()
            .testTag("UserLocalCitySelectorSheet_SavingOverlay")
            .noRippleClickable(role = Role.Button) { /* swallow taps */ },
        contentAlignment = Alignment.Center,
    ) {
        // The spinner has no progress value, so it spins indefinitely for as long as isSaving
        // stays true.
        CircularProgressIndicator(
            color = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

/**
 * Title and subtitle shared by the Loading, Content, Empty and Error sections. Both texts fill the
 * width and are centred.
 */
@Composable
private fun SheetHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.user_local_selector_title),
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_Title")
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.extendedColors.colorAccent,
        )
        // Empty Box used as a fixed vertical gap, because this column has no spacedBy arrangement.
        Box(modifier = Modifier.height(Spacing.md))
        Text(
            text = stringResource(R.string.user_local_selector_subtitle),
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_Subtitle")
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Emits SheetHeader, a spacer and a LazyColumn as siblings directly into the caller's column; it
 * adds no wrapper of its own.
 */
@Composable
private fun LoadingContent() {
    SheetHeader()
    // The loading gap is xl, while ContentSection uses xxl, so the header-to-list distance changes
    // when the real list replaces the placeholders.
    Box(modifier = Modifier.height(Spacing.xl))
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md),
        contentPadding = PaddingValues(vertical = Spacing.xs),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // Rows are indexed 0 until LOADING_PLACEHOLDER_ROWS with no keys, which is enough because
        // the rows are identical and never reorder.
        items(LOADING_PLACEHOLDER_ROWS) {
            CityListItemLoader()
        }
    }
}

/** A city row while the list loads: the row's pill on surfaceVariant, with no text. */
@Composable
private fun CityListItemLoader() {
    // Order matters here: clip comes before background, so the fill is drawn inside the 80.dp
    // rounded shape. In the reverse order the colour would fill the full rectangle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(80.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant),
    )
}

/**
 * Renders the header followed by a scrollable list with one selectable row per city in
 * content.cities.
 */
@Composable
private fun ContentSection(
    content: UserLocalCitySelectorVariant.Content,
    onCityClicked: (String) -> Unit,
) {
    SheetHeader()
    // The xxl gap is wider than the xl gap used by the loading, empty and error sections.
    Box(modifier = Modifier.height(Spacing.xxl))
    // selectableGroup marks the rows as one group for accessibility, matching single-choice
    // selection where at most one row shows as selected.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md)
            .selectableGroup(),
        contentPadding = PaddingValues(vertical = Spacing.base),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // Keys are city ids, so ids must be unique, because LazyColumn rejects duplicate keys at
        // runtime. A row is selected when its id equals selectedId. In the previews, "milano"
        // marks only the Milano row. If selectedId matches no id, no row is selected. Taps report
        // the id, not the title.
        items(items = content.cities, key = { model -> model.id }) { model ->
            CityListItem(
                title = model.title,
                isSelected = model.id == content.selectedId,
                onClick = { onCityClicked(model.id) },
            )
        }
    }
}

/**
 * Header plus an editorial empty state whose only action is retry, with no description line.
 */
@Composable
private fun EmptyContent(onRetry: () -> Unit) {
    SheetHeader()
    Box(modifier = Modifier.height(Spacing.xl))
    // The CTA label reuses the error section's retry string rather than a separate empty-state
    // string.
    CorriereEditorialEmptyState(
        title = stringResource(R.string.user_local_selector_empty_title),
        description = null,
        primaryCtaText = stringResource(R.string.user_local_selector_error_retry),
        onPrimaryCta = onRetry,
        modifier = Modifier
            .testTag("UserLocalCitySelectorSheet_EmptyState")
            .fillMaxWidth(),
    )
}

/**
 * Same layout as EmptyContent, but it uses the error component with an error title and the same
 * retry label.
 */
@Composable
private fun ErrorContent(onRetry: () -> Unit) {
    SheetHeader()
    Box(modifier = Modifier.height(Spacing.xl))
    // Both strings are resolved here in composition and passed in as plain values.
    val title = stringResource(R.string.user_local_selector_error_title)
    val retry = stringResource(R.string.user_local_selector_error_retry)
    CorriereErrorState(
        onAction = onRetry,
        modifier = Modifier
            .testTag("UserLocalCitySelectorSheet_ErrorState")
            .fillMaxWidth(),
        title = title,
        description = null,
        actionLabel = retry,
    )
}

/**
 * The horizontal padding of xl wraps both the header and the CTA group, so the CTAs are inset to
 * the same width as the text.
 */
@Composable
private fun LoginRequiredContent(
    onLoginClicked: () -> Unit,
    onSignupClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header ends with its own xxl spacer, which provides the gap before the CTA group.
        LoginRequiredHeader()
        LoginRequiredCtaGroup(
            onLoginClicked = onLoginClicked,
            onSignupClicked = onSignupClicked,
        )
    }
}

/**
 * Title and body for the login prompt. It uses different strings from SheetHeader and limits the
 * title to one line.
 */
@Composable
private fun LoginRequiredHeader() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // maxLines = 1 with the default overflow means a title too long for the width is cut off
        // at one line instead of wrapping.
        Text(
            text = stringResource(R.string.user_local_login_required_title),
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_LoginRequiredTitle")
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.extendedColors.colorAccent,
        )
        Box(modifier = Modifier.height(Spacing.md))
        // Unlike the title, the body uses wrapContentWidth. It takes only the width its text needs
        // and is centred by the column's horizontal alignment.
        Text(
            text = stringResource(R.string.user_local_login_required_body),
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_LoginRequiredBody")
                .wrapContentWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Box(modifier = Modifier.height(Spacing.xxl))
    }
}

/**
 * Stacks the login button above the signup text link, separated by the base spacing.
 */
@Composable
private fun LoginRequiredCtaGroup(
    onLoginClicked: () -> Unit,
    onSignupClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
    ) {
        // Button colours are overridden to the accent container with inverse text. The disabled
        // colours, at 38% alpha, take effect only if CorriereButton shows a disabled state.
        CorriereButton(
            text = stringResource(R.string.user_local_login_required_cta_login),
            onClick = onLoginClicked,
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_LoginRequiredLoginCta")
                .fillMaxWidth()
                .clip(LoginCtaShape),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.extendedColors.colorTextInverse,
                disabledContainerColor = MaterialTheme.extendedColors.colorAccent
                    .copy(alpha = 0.38f),
                disabledContentColor = MaterialTheme.extendedColors.colorTextInverse
                    .copy(alpha = 0.38f),
            ),
        )
        // The whole full-width text is the tap target, not just the underlined word.
        SignupCta(
            onClick = onSignupClicked,
            modifier = Modifier
                .testTag("UserLocalCitySelectorSheet_LoginRequiredSignupCta")
                .fillMaxWidth(),
        )
    }
}

/**
 * Builds the signup label, underlining the word Registrati when it appears, and makes the entire
 * label clickable as a button.
 */
@Composable
private fun SignupCta(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val text = stringResource(R.string.user_local_login_required_cta_signup)
    val linkColor = MaterialTheme.extendedColors.colorAccent
    // Keyed on the resolved string and the accent colour, so the annotated string is rebuilt only
    // when the locale text or the theme colour changes.
    val annotated = remember(text, linkColor) {
        buildSignupAnnotatedString(text, linkColor)
    }
    // The base text colour and linkColor are both colorAccent, so the underline is the only
    // visible mark on the linked word.
    Text(
        text = annotated,
        modifier = modifier.clickable(
            role = Role.Button,
            onClick = onClick,
        ),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.sansBody,
        color = MaterialTheme.extendedColors.colorAccent,
    )
}

// Underlines the last occurrence of "Registrati"; falls back to plain text when it is missing.
private fun buildSignupAnnotatedString(raw: String, linkColor: Color): AnnotatedString {
    // The search is case-sensitive and finds the last match. For a string such as "Oppure
    // Registrati ora", splitAt is 7: the prefix is "Oppure ", the styled span is "Registrati", and
    // the tail is " ora".
    val splitAt = raw.lastIndexOf("Registrati")
    // A string without the exact word, including a lowercase spelling, is returned unstyled, while
    // SignupCta keeps the whole label clickable.
    if (splitAt < 0) {
        return AnnotatedString(raw)
    }
    return buildAnnotatedString {
        // substring(0, 0) gives an empty prefix when the word is at the very start.
        append(raw.substring(0, splitAt))
        withStyle(
            style = SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append("Registrati")
        }
        // splitAt plus the word's length is at most raw.length, so when the word ends the string
        // this yields an empty tail instead of throwing.
        append(raw.substring(splitAt + "Registrati".length))
    }
}

/**
 * Loading, Content, Empty, Error and LoginRequired each have a light and a dark preview wrapped in
 * CorriereTheme. All callbacks are no-ops.
 */
@Preview(name = "UserLocalCitySelectorSheet_Loading_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoadingPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Loading,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Loading_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoadingDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Loading,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

/**
 * The six-city list with "milano" selected is repeated verbatim in the dark and saving previews.
 */
@Preview(name = "UserLocalCitySelectorSheet_Content_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetContentPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = "milano",
                cities = listOf(
                    CityListItemModel(id = "milano", title = "Milano"),
                    CityListItemModel(id = "brescia", title = "Brescia"),
                    CityListItemModel(id = "bergamo", title = "Bergamo"),
                    CityListItemModel(id = "mantova", title = "Mantova"),
                    CityListItemModel(id = "varese", title = "Varese"),
                    CityListItemModel(id = "lecco", title = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Content_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetContentDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = "milano",
                cities = listOf(
                    CityListItemModel(id = "milano", title = "Milano"),
                    CityListItemModel(id = "brescia", title = "Brescia"),
                    CityListItemModel(id = "bergamo", title = "Bergamo"),
                    CityListItemModel(id = "mantova", title = "Mantova"),
                    CityListItemModel(id = "varese", title = "Varese"),
                    CityListItemModel(id = "lecco", title = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

/**
 * Light theme only: shows the saving overlay and spinner drawn on top of the populated Content
 * list.
 */
@Preview(name = "UserLocalCitySelectorSheet_Saving_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetSavingPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Content(
                selectedId = "milano",
                cities = listOf(
                    CityListItemModel(id = "milano", title = "Milano"),
                    CityListItemModel(id = "brescia", title = "Brescia"),
                    CityListItemModel(id = "bergamo", title = "Bergamo"),
                    CityListItemModel(id = "mantova", title = "Mantova"),
                    CityListItemModel(id = "varese", title = "Varese"),
                    CityListItemModel(id = "lecco", title = "Lecco"),
                ),
            ),
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
            isSaving = true,
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Empty_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetEmptyPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Empty,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Empty_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Empty,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Error_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetErrorPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Error,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_Error_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetErrorDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.Error,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_LoginRequired_Light", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoginRequiredPreview() {
    CorriereTheme(darkTheme = false) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.LoginRequired,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}

@Preview(name = "UserLocalCitySelectorSheet_LoginRequired_Dark", showBackground = true)
@Composable
private fun UserLocalCitySelectorSheetLoginRequiredDarkPreview() {
    CorriereTheme(darkTheme = true) {
        UserLocalCitySelectorSheet(
            variant = UserLocalCitySelectorVariant.LoginRequired,
            onCityClicked = {},
            onRetry = {},
            onLoginClicked = {},
            onSignupClicked = {},
        )
    }
}
