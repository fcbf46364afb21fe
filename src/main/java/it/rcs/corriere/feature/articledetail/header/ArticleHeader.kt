/*
 * Renders the article detail screen's top header as a full-width column: a fixed-height bar with a
 * back button pinned left and a fading logo centred, then a themed divider. ArticleHeader passes
 * logoVisible and onBackClick unchanged to the private CorriereHeaderBar, which lays out the bar
 * itself. The header holds no state of its own; the caller owns logoVisible, and the header
 * recomposes when it changes. The tag constants let UI tests find the root, divider, back button
 * and logo nodes.
 */
package it.rcs.corriere.feature.articledetail.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereRedMastheadLogo
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Tags are attached with testTag, so tests match nodes by these exact strings; renaming one means
 * updating the tests that look it up.
 */
internal const val ARTICLE_HEADER_TEST_TAG = "article_header"

internal const val ARTICLE_HEADER_DIVIDER_TEST_TAG = "article_header_divider"

internal const val ARTICLE_HEADER_BACK_TEST_TAG = "article_header_back"

internal const val ARTICLE_HEADER_LOGO_TEST_TAG = "article_header_logo"

/**
 * Top header of the article detail screen: back button on the left, the red
 * Corriere logo centered, and a hairline [HorizontalDivider] beneath.
 *
 * [logoVisible] drives an [androidx.compose.animation.AnimatedVisibility] fade of the logo.
 *
 * Built with the [it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton]
 * (`chevron.backward` glyph) and the
 * [it.rcs.corriere.core.designsystem.atoms.CorriereRedMastheadLogo] atoms.
 *
 * @param logoVisible toggles the logo's [AnimatedVisibility] fade.
 * @param onBackClick invoked when the user taps the back chip.
 */
@Composable
internal fun ArticleHeader(
    logoVisible: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so its size or padding wraps everything below.
    // statusBarsPadding then shifts the bar under the system status bar instead of beneath it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .testTag(ARTICLE_HEADER_TEST_TAG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The bar comes first and the divider below it, because Column stacks children top to
        // bottom under Arrangement.Top.
        CorriereHeaderBar(
            logoVisible = logoVisible,
            onBackClick = onBackClick,
        )
        // The colour comes from MaterialTheme, so it follows the light or dark scheme chosen by
        // CorriereTheme, as the dark preview shows.
        HorizontalDivider(
            modifier = Modifier.testTag(ARTICLE_HEADER_DIVIDER_TEST_TAG),
            thickness = Spacing.dividerThickness,
            color = MaterialTheme.colorScheme.outlineVariant,
        )
    }
}


/** Fixed height of the header bar itself (logo + back chip row). */
private val HEADER_BAR_HEIGHT = 64.dp

/**
 * The height is fixed at HEADER_BAR_HEIGHT whatever the logo's state, so fading the logo never
 * shifts the divider or the content below.
 */
@Composable
private fun CorriereHeaderBar(
    logoVisible: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // contentAlignment only places children that lack their own align; both children here set one
    // explicitly, so TopStart has no effect on them.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HEADER_BAR_HEIGHT)
            .padding(horizontal = Spacing.base),
        contentAlignment = Alignment.TopStart,
    ) {
        // Left: back chevron.
        CorriereCircularIconButton(
            onClick = onBackClick,
            painter = painterResource(R.drawable.ic_chevron_backward),
            contentDescription = stringResource(
                it.rcs.corriere.feature.articledetail.R.string.article_detail_back_content_description,
            ),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .testTag(ARTICLE_HEADER_BACK_TEST_TAG),
        )

        // Centre: the red Corriere wordmark, faded in and out with logoVisible.
        AnimatedVisibility(
            visible = logoVisible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // AnimatedVisibility drops this content from composition once the fade-out ends. While
            // logoVisible is false, the logo tag is therefore missing from the tree, but only
            // after the animation finishes.
            CorriereRedMastheadLogo(
                modifier = Modifier.testTag(ARTICLE_HEADER_LOGO_TEST_TAG),
            )
        }
    }
}


/**
 * The three previews cover the light theme with the logo shown and hidden, and the dark theme with
 * the logo shown, each across the standard screen sizes.
 */
@PreviewScreenSizes
@Composable
private fun ArticleHeaderWithLogoPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleHeader(logoVisible = true, onBackClick = {})
    }
}


@PreviewScreenSizes
@Composable
private fun ArticleHeaderLogoFadedPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleHeader(logoVisible = false, onBackClick = {})
    }
}


@PreviewScreenSizes
@Composable
private fun ArticleHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleHeader(logoVisible = true, onBackClick = {})
    }
}
