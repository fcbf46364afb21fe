/*
 * Draws a full-width header with a one-line city title, a tappable icon-and-label call to action
 * beside it, and a divider below. The logged-in flag goes to two private helpers that pick the
 * visible label and the accessibility description, so both strings switch together. Tapping only
 * invokes the caller's callback, and no state is kept here. Three previews cover the logged-in
 * mode in light and dark themes and the anonymous mode in light.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetDimens
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.collectionItemTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Minimum height for [UserLocalSectionHeader] (48dp minimum touch-target requirement).
 */
private val SectionHeaderMinHeight = 48.dp

/**
 * Section header showing the city title and a CTA to select the city, followed by a divider.
 *
 * Two visual modes discriminated by [isUserLoggedIn]:
 *  - Logged user: CTA label `R.string.user_local_section_header_cta`.
 *  - Anonymous: CTA label `R.string.user_local_section_header_cta_login_required`.
 */
@Composable
public fun UserLocalSectionHeader(
    cityTitle: String,
    onSelectClick: () -> Unit,
    isUserLoggedIn: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then full width and horizontal padding, so the title
    // row and the divider share the same side insets.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top padding of Spacing.base and bottom padding of Spacing.md set the gap between the
        // header content and the divider.
        Row(
            modifier =
                Modifier
                    .testTag("UserLocalSectionHeader_Root")
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .padding(top = Spacing.base, bottom = Spacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f), the Row measures the CTA first and gives the title only the width
            // that is left. A long city name is cut to one line with an ellipsis instead of
            // pushing the CTA off screen.
            Text(
                modifier =
                    Modifier
                        .testTag("UserLocalSectionHeader_CityLabel")
                        .weight(1.0f),
                text = cityTitle,
                style = MaterialTheme.typography.collectionItemTitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // This is resolved here, outside the semantics block, because stringResource is
            // composable and cannot be called inside that non-composable lambda.
            val ctaContentDescription = stringResource(ctaContentDescriptionResFor(isUserLoggedIn))

            // CTA — tappable text+icon affordance. Min 48dp touch target enforced via
            // defaultMinSize.
            Row(
                modifier =
                    Modifier
                        .testTag("UserLocalSectionHeader_SelectCta")
                        .defaultMinSize(minHeight = SectionHeaderMinHeight)
                        .clickable(onClick = onSelectClick)
                        .wrapContentHeight()
                        .semantics {
                            // Marking the clickable Row as a button, with its own description,
                            // lets accessibility services treat the icon and label as one action.
                            role = Role.Button
                            contentDescription = ctaContentDescription
                        },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription makes the icon decorative. The meaning comes from
                // the parent Row's semantics and the label text.
                Icon(
                    painter = painterResource(R.drawable.ic_allsections_edit_location),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(end = Spacing.xs),
                    tint = MaterialTheme.extendedColors.colorSectionTitle,
                )
                Text(
                    text = stringResource(ctaLabelResFor(isUserLoggedIn)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.extendedColors.colorSectionTitle,
                )
            }
        }

        // The thickness is reused from SaveSheetDimens, so this divider matches the save sheet's
        // dividers.
        HorizontalDivider(
            thickness = SaveSheetDimens.dividerThickness,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}

/**
 * CTA label string resource for the logged-in or anonymous mode.
 */
@StringRes
private fun ctaLabelResFor(isUserLoggedIn: Boolean): Int {
    return if (isUserLoggedIn) {
        R.string.user_local_section_header_cta
    } else {
        R.string.user_local_section_header_cta_login_required
    }
}

/**
 * Mirrors ctaLabelResFor on the same flag. If only one of the two changes, the spoken description
 * and the visible label no longer match.
 */
@StringRes
private fun ctaContentDescriptionResFor(isUserLoggedIn: Boolean): Int {
    return if (isUserLoggedIn) {
        R.string.user_local_section_header_cta_content_description
    } else {
        R.string.user_local_section_header_cta_login_required_content_description
    }
}

/**
 * A logged-in preview whose title is a sample city string, so only the label and description for
 * the logged-in mode show here.
 */
@Preview(name = "UserLocalSectionHeader - Milano (logged in, light)", showBackground = true)
@Composable
private fun UserLocalSectionHeaderMilanoLightPreview() {
    // The false argument gives the light variant named in the preview.
    CorriereTheme(false) {
        UserLocalSectionHeader(
            cityTitle = "La tua zona - Milano",
            onSelectClick = {},
            isUserLoggedIn = true,
        )
    }
}

@Preview(name = "UserLocalSectionHeader - Roma (logged in, dark)", showBackground = true)
@Composable
private fun UserLocalSectionHeaderRomaDarkPreview() {
    // The true argument gives the dark variant, which checks the onSurfaceVariant,
    // colorSectionTitle and outline colours on a dark background.
    CorriereTheme(true) {
        UserLocalSectionHeader(
            cityTitle = "La tua zona - Roma",
            onSelectClick = {},
            isUserLoggedIn = true,
        )
    }
}

/**
 * This is the only preview that passes isUserLoggedIn = false, so it is the only one rendering the
 * login-required label.
 */
@Preview(name = "UserLocalSectionHeader - anonymous (light)", showBackground = true)
@Composable
private fun UserLocalSectionHeaderAnonymousLightPreview() {
    CorriereTheme(false) {
        UserLocalSectionHeader(
            cityTitle = "Seleziona la tua città",
            onSelectClick = {},
            isUserLoggedIn = false,
        )
    }
}
