/*
 * Builds the header shown above a vertical carousel from two optional title strings and two
 * optional click callbacks. VerticalCarouselHeader first works out whether it has a title and
 * whether it has chevrons, and returns before any layout when it has neither. Otherwise it draws a
 * full-width column: an optional accent bar, then a padded row holding the title or a spacer,
 * followed by the chevron buttons. NavigationChevrons emits only the buttons whose callbacks are
 * non-null. The three previews render the header inside PreviewSurface under the light and dark
 * CorriereTheme.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

/**
 * Title header for a vertical carousel. Shows the optional editorial title (via
 * [ArticleTitle]) and, when [onPreviousClick]/[onNextClick] are provided, a pair of
 * chevron buttons.
 *
 * The component is purely presentational — it holds no state.
 *
 * Visibility logic:
 * - The whole header renders only when at least one of title / titleHtml /
 *   onPreviousClick / onNextClick is set. A fully-null header is omitted from the
 *   layout with no reserved space.
 * - The accent bar above the row is shown only when a title is set.
 * - Each chevron is rendered independently; null callbacks leave their slot empty.
 * - Without a title, a [Spacer] of weight 1f keeps the chevrons right-aligned.
 */
@Composable
fun VerticalCarouselHeader(
    title: String?,
    titleHtml: String?,
    modifier: Modifier = Modifier,
    onPreviousClick: (() -> Unit)? = null,
    onNextClick: (() -> Unit)? = null,
) {
    // isNullOrBlank treats whitespace-only text as absent. For example, title "  " with titleHtml
    // null gives hasTitle false, so with no callbacks the header emits nothing.
    val hasTitle = !title.isNullOrBlank() || !titleHtml.isNullOrBlank()
    val hasChevrons = onPreviousClick != null || onNextClick != null
    // Returning here emits no layout node, so anything in the caller's modifier, such as padding,
    // is not applied either.
    if (!hasTitle && !hasChevrons) return

    // Read once and passed to the accent bar, the title text and the title's link colour, so all
    // three stay the same colour in either theme.
    val accentColor = MaterialTheme.extendedColors.colorBluCorriere
    // spacedBy adds Spacing.xl only between children. Without a title the row is the only child,
    // so no gap appears above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("vertical-carousel-header-root"),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
        horizontalAlignment = Alignment.Start,
    ) {
        if (hasTitle) {
            // Placed outside the padded row, so the bar is not inset by feedHorizontal.
            TopAccentBar(
                testTag = "vertical-carousel-header-accent",
                color = accentColor,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.feedHorizontal),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            if (hasTitle) {
                // Both strings are passed on, and ArticleTitle decides which one to render.
                // Weighted children in a Row are measured after unweighted ones, so the title gets
                // only the width the chevrons leave and wraps instead of pushing them out.
                ArticleTitle(
                    title = title,
                    titleHtml = titleHtml,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        letterSpacing = VerticalCarouselHeaderDefaults.TitleLetterSpacing,
                    ),
                    color = accentColor,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("vertical-carousel-header-title"),
                    primaryLinkColor = accentColor,
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }

            // Emitted after the weighted title or spacer, so the buttons always sit at the end of
            // the row.
            NavigationChevrons(
                onPreviousClick = onPreviousClick,
                onNextClick = onNextClick,
            )
        }
    }
}

/**
 * Declared on RowScope so it can only be called inside a Row such as the header's.
 */
@Composable
private fun RowScope.NavigationChevrons(
    onPreviousClick: (() -> Unit)?,
    onNextClick: (() -> Unit)?,
) {
    // Uses the theme's onBackground rather than the accent colour, so the chevrons follow the
    // foreground colour while the title keeps the accent.
    val iconTint = MaterialTheme.colorScheme.onBackground
    // The previous button is emitted before the next one, so backward sits to the left. Both share
    // ChevronSize and a transparent container.
    if (onPreviousClick != null) {
        CorriereActionIconButton(
            onClick = onPreviousClick,
            painter = painterResource(id = R.drawable.ic_chevron_backward),
            contentDescription = stringResource(R.string.ds_cd_vertical_carousel_previous),
            modifier = Modifier.testTag("vertical-carousel-header-previous"),
            contentColor = iconTint,
            size = VerticalCarouselHeaderDefaults.ChevronSize,
            containerColor = Color.Transparent,
        )
    }
    if (onNextClick != null) {
        CorriereActionIconButton(
            onClick = onNextClick,
            painter = painterResource(id = R.drawable.ic_chevron_forward),
            contentDescription = stringResource(R.string.ds_cd_vertical_carousel_next),
            modifier = Modifier.testTag("vertical-carousel-header-next"),
            contentColor = iconTint,
            size = VerticalCarouselHeaderDefaults.ChevronSize,
            containerColor = Color.Transparent,
        )
    }
}

/**
 * Covers the full case, where hasTitle and hasChevrons are both true, in the light theme.
 */
@Preview(showBackground = true, widthDp = 360, name = "VerticalCarouselHeader — both chevrons")
@Composable
private fun VerticalCarouselHeaderLightPreview() {
    CorriereTheme(darkTheme = false) {
        PreviewSurface {
            VerticalCarouselHeader(
                title = "Anche Bergamo studia un dolce di Pasqua con il logo di Papa Leone",
                titleHtml = null,
                onPreviousClick = {},
                onNextClick = {},
            )
        }
    }
}

/**
 * Covers the branch where hasTitle is false: there is no accent bar, and the spacer pushes both
 * chevrons to the right.
 */
@Preview(showBackground = true, widthDp = 360, name = "VerticalCarouselHeader — chevrons only (no title)")
@Composable
private fun VerticalCarouselHeaderNoTitlePreview() {
    CorriereTheme(darkTheme = false) {
        PreviewSurface {
            VerticalCarouselHeader(
                title = null,
                titleHtml = null,
                onPreviousClick = {},
                onNextClick = {},
            )
        }
    }
}

/**
 * Same inputs as the light preview, used to check the accent and onBackground colours against the
 * dark background.
 */
@Preview(showBackground = true, widthDp = 360, name = "VerticalCarouselHeader — dark theme")
@Composable
private fun VerticalCarouselHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PreviewSurface {
            VerticalCarouselHeader(
                title = "Anche Bergamo studia un dolce di Pasqua con il logo di Papa Leone",
                titleHtml = null,
                onPreviousClick = {},
                onNextClick = {},
            )
        }
    }
}

@Composable
private fun PreviewSurface(content: @Composable () -> Unit) {
    // Fills the width with the theme background, so the light and dark previews differ visibly,
    // and adds vertical padding around the header.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = Spacing.xl),
    ) {
        content()
    }
}
