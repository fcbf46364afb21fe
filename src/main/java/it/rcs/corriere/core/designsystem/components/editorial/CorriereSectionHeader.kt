/*
 * Renders an editorial section header as a full-width column holding one row, with the section
 * title on the left and, only when a click callback is supplied, a "see all" call to action on the
 * right. The public composable forwards the title and the nullable callback to TitleRow. TitleRow
 * decides whether SeeAllCta is emitted, and SeeAllCta turns the callback into a button-role click
 * target. Test tags on the root, the title and the CTA let UI tests find each part, and three
 * previews show the light and dark themes with and without the CTA.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Minimum height given to both the title row and the CTA, so the row and the tappable area stay at
 * least 48dp tall even when the text is shorter.
 */
private val MIN_TOUCH_TARGET_HEIGHT = 48.dp
/**
 * Fixed size of the chevron, independent of the CTA text size.
 */
private val CTA_ICON_SIZE = 20.dp

/**
 * Intestazione di sezione editoriale Corriere.
 *
 * Mostra un titolo di sezione (`bodyLarge` con peso `Black`, `color = onSurfaceVariant`). Quando
 * [onSeeAllClick] è non-null, una CTA editoriale appare nella colonna destra; quando è `null`, la
 * colonna destra resta vuota e il composable diventa un ornamento editoriale — nessun callback
 * solitario.
 *
 * Il composable è dark-mode safe per costruzione: tutti i colori passano dai token di sistema
 * (`colorScheme.onSurfaceVariant` per il corpo del titolo, `extendedColors.colorAccent` per il
 * testo della CTA e la sua chevron tintata) — nessun riferimento diretto a `CorriereColors` da
 * questo file.
 */
@Composable
fun CorriereSectionHeader(
    sectionTitle: String,
    onSeeAllClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so any padding or size the caller sets wraps
    // the test tag and the full-width fill added here.
    Column(
        modifier = modifier
            .testTag("corriere-section-header-root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleRow(
            sectionTitle = sectionTitle,
            onSeeAllClick = onSeeAllClick,
        )
    }
}

@Composable
private fun TitleRow(
    sectionTitle: String,
    onSeeAllClick: (() -> Unit)?,
) {
    // SpaceBetween pins the title to the start and the CTA to the end; with no CTA the title
    // simply stays at the start. The horizontal padding sits inside the full width, so neither
    // child touches the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md)
            .defaultMinSize(minHeight = MIN_TOUCH_TARGET_HEIGHT),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = sectionTitle,
            modifier = Modifier.testTag("corriere-section-header-title"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Black),
        )

        // With a null callback nothing is emitted, so no empty clickable area appears on the
        // right.
        if (onSeeAllClick != null) {
            SeeAllCta(onClick = onSeeAllClick)
        }
    }
}

@Composable
private fun SeeAllCta(onClick: () -> Unit) {
    // This label is given to the icon, while the visible text below comes from a separate string
    // resource.
    val see_all_content_description = stringResource(R.string.section_header_see_all_content_description)

    // clickable comes before the min size and the padding, so the click area covers the whole
    // padded box of at least 48dp, not just the text and icon.
    Row(
        modifier = Modifier
            .testTag("corriere-section-header-see-all")
            .clickable(
                role = Role.Button,
                onClick = onClick,
            )
            .defaultMinSize(minHeight = MIN_TOUCH_TARGET_HEIGHT)
            .padding(vertical = Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text and the chevron share the accent token, so they change colour together between
        // themes.
        Text(
            text = stringResource(R.string.section_header_see_all_cta),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.bodyMedium,
        )
        Icon(
            painter = painterResource(R.drawable.ic_chevron_forward),
            contentDescription = see_all_content_description,
            modifier = Modifier.size(CTA_ICON_SIZE),
            tint = MaterialTheme.extendedColors.colorAccent,
        )
    }
}

/**
 * Light theme with an empty callback, which is enough to make the CTA appear.
 */
@Preview(name = "CorriereSectionHeader — Light", showBackground = true)
@Composable
private fun CorriereSectionHeaderLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereSectionHeader(
            sectionTitle = "Politica",
            onSeeAllClick = {},
        )
    }
}

/**
 * A null callback shows the header without the CTA.
 */
@Preview(name = "CorriereSectionHeader — No CTA — Light", showBackground = true)
@Composable
private fun CorriereSectionHeaderNoCtaLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereSectionHeader(
            sectionTitle = "Politica",
            onSeeAllClick = null,
        )
    }
}

/**
 * The dark theme checks that the onSurfaceVariant and accent tokens resolve to readable colours.
 */
@Preview(name = "CorriereSectionHeader — Dark", showBackground = true)
@Composable
private fun CorriereSectionHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereSectionHeader(
            sectionTitle = "Politica",
            onSeeAllClick = {},
        )
    }
}
