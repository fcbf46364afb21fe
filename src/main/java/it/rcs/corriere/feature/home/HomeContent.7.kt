package it.rcs.corriere.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

@Composable
private fun BootstrapErrorBanner(modifier: Modifier = Modifier) {
    // Order matters: the page column padding comes before background, so the colour stops at the
    // column margins, and the inner padding comes after it, so the text sits inside the coloured
    // band. Reordering changes which of those areas gets coloured.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .pageColumnPadding()
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
        contentAlignment = Alignment.Center,
    ) {
        // contentAlignment only centres the Text as a whole, so textAlign is still needed to
        // centre each line when the message wraps.
        Text(
            text = stringResource(R.string.home_bootstrap_error_banner),
            color = MaterialTheme.colorScheme.onErrorContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMediumReading,
        )
    }
}

/**
 * isBootstrapping is false in every preview here, so none of them shows the bootstrapping state.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.demoModel(),
            calcioNative = HomeFixtures.demoCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = false,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}

/**
 * Empty fixtures with no error set, to check the layout when there is no content.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentEmptyPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.emptyModel(),
            calcioNative = HomeFixtures.emptyCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = false,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}

/**
 * Same fixtures as the empty preview with only showBootstrapError flipped, so the two previews
 * differ in that flag alone.
 */
@Preview(showBackground = true)
@Composable
private fun HomeContentBootstrapErrorPreview() {
    CorriereTheme {
        HomeContent(
            model = HomeFixtures.emptyModel(),
            calcioNative = HomeFixtures.emptyCalcioNative(),
            isBootstrapping = false,
            showBootstrapError = true,
            selectedSection = HomeFixtures.HOME_SECTION_ALL,
            onEditionSelected = {},
            onSectionSelected = {},
            onTrackClick = {},
            onMatchesPager = {},
            onStandingsRefresh = {},
            onStandingsDetail = {},
            onLiveMatchPick = {},
        )
    }
}
