/*
 * Provides a themed divider and a top-aligned "more" icon sized with SectionTabSizing, plus four
 * previews that render CorriereSectionTabRow with sample Italian section lists. The previews cover
 * four cases: the default row with a more action, a later tab selected, a row without a more
 * callback, and the secondary style. Each preview builds its own tab list and passes no-op
 * callbacks, so there is no shared state.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Uses the theme's extended secondary top-bar divider color instead of the default divider color.
 */
@Composable
fun CorriereSectionTabRowDivider() =
    HorizontalDivider(color = MaterialTheme.extendedColors.colorSecondaryTopBarDivider)

/**
 * The ColumnScope receiver means this can only be called inside a Column's content.
 */
@Composable
fun ColumnScope.CorriereSectionTabRowTabIcon() {
    // The Box takes the tab height and label inset from SectionTabSizing, and TopCenter pins the
    // icon to the top of that height rather than centering it.
    Box(
        modifier = Modifier
            .height(SectionTabSizing.TabHeight)
            .padding(horizontal = SectionTabSizing.LabelHorizontalInset),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The string resource gives screen readers a label for the icon.
        Icon(
            painter = painterResource(R.drawable.ic_customize_add),
            contentDescription = stringResource(R.string.cd_section_more),
            // Keep the drawable's own colors instead of tinting it.
            modifier = Modifier.size(MORE_ICON_SIZE),
            tint = Color.Unspecified,
        )
    }
}

/**
 * Seven tabs include the long "TUTTE LE SEZIONI" label; index 0 selects HOME.
 */
@Composable
fun CorriereSectionTabRowPreview() {
    CorriereSectionTabRow(
        tabs = listOf(
            SectionTab("home", "HOME"),
            SectionTab("ultime_news", "ULTIME NEWS"),
            SectionTab("milano", "MILANO"),
            SectionTab("politica", "POLITICA"),
            SectionTab("esteri", "ESTERI"),
            SectionTab("economia", "ECONOMIA"),
            SectionTab("tutte", "TUTTE LE SEZIONI"),
        ),
        selectedIndex = 0,
        onTabSelected = {},
        onMoreClick = {},
    )
}

/**
 * selectedIndex 2 highlights MILANO, the third of four tabs.
 */
@Composable
fun CorriereSectionTabRowSelectedPreview() {
    CorriereSectionTabRow(
        tabs = listOf(
            SectionTab("home", "HOME"),
            SectionTab("ultime_news", "ULTIME NEWS"),
            SectionTab("milano", "MILANO"),
            SectionTab("politica", "POLITICA"),
        ),
        selectedIndex = 2,
        onTabSelected = {},
        onMoreClick = {},
    )
}

/**
 * onMoreClick is omitted, so the row falls back to that parameter's default.
 */
@Composable
fun CorriereSectionTabRowWithoutMorePreview() {
    CorriereSectionTabRow(
        tabs = listOf(
            SectionTab("home", "HOME"),
            SectionTab("casa", "CASA"),
            SectionTab("lavoro", "LAVORO"),
            SectionTab("pensioni", "PENSIONI"),
        ),
        selectedIndex = 1,
        onTabSelected = {},
    )
}

/**
 * Sets secondary to true with BORSA selected and no more callback.
 */
@Composable
fun CorriereSectionTabRowSecondaryPreview() {
    CorriereSectionTabRow(
        tabs = listOf(
            SectionTab("borsa", "BORSA"),
            SectionTab("titoli", "TITOLI"),
            SectionTab("azioni", "AZIONI"),
            SectionTab("valute", "VALUTE"),
        ),
        selectedIndex = 0,
        onTabSelected = {},
        secondary = true,
    )
}
