package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SliderSpacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Slider paginator — the navigation strip at the foot of a carousel: a previous
 * arrow, one dot per page and a next arrow, spaced by [SliderSpacing.arrowGap].
 *
 * @param pageCount number of dots to render, one per position.
 * @param currentPage zero-based index of the selected dot; that position renders
 *   the selected dot, every other renders the unselected one.
 */
@Composable
fun CorriereSliderPaginator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
) {
    // arrowGap spaces the arrows from the dot row as a block; the gaps between dots come from
    // dotGap inside DotRow.
    Row(
        modifier = modifier.testTag("slider-paginator-root"),
        horizontalArrangement = Arrangement.spacedBy(SliderSpacing.arrowGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both arrows render on every page, including the first and last; nothing here hides or
        // dims them.
        PaginatorArrow(
            painterRes = R.drawable.ic_slider_paginator_prev,
            modifier = Modifier.testTag("slider-paginator-prev"),
        )
        DotRow(pageCount = pageCount, currentPage = currentPage)
        PaginatorArrow(
            painterRes = R.drawable.ic_slider_paginator_next,
            modifier = Modifier.testTag("slider-paginator-next"),
        )
    }
}

/**
 * Renders the `pageCount` dots in a plain non-scrolling [Row] with `dotGap`
 * between siblings. The selected state swaps both the dot glyph and its tint.
 */
@Composable
private fun DotRow(
    pageCount: Int,
    currentPage: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SliderSpacing.dotGap),
    ) {
        // A pageCount of zero or less renders no dots. A currentPage outside 0 until pageCount
        // matches no index, so every dot renders unselected; nothing clamps it.
        repeat(pageCount) { index ->
            val selected = index == currentPage
            val tint = if (selected) {
                MaterialTheme.extendedColors.sliderDotSelected
            } else {
                MaterialTheme.extendedColors.sliderDotUnselected
            }
            // ColorFilter.tint recolours the whole glyph, so the drawable's own colours never
            // show. The tag tells selected and unselected dots apart, so an in-range currentPage
            // yields exactly one "slider-paginator-dot-selected".
            Image(
                painter = painterResource(
                    if (selected) R.drawable.ic_slider_dot_selected else R.drawable.ic_slider_dot_unselected
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(SliderSpacing.dotSize)
                    .testTag(if (selected) "slider-paginator-dot-selected" else "slider-paginator-dot-unselected"),
                colorFilter = ColorFilter.tint(tint),
            )
        }
    }
}

/**
 * Renders one navigation arrow, sized to the slider arrow box and tinted with
 * the slider arrow colour.
 */
@Composable
private fun PaginatorArrow(
    @androidx.annotation.DrawableRes painterRes: Int,
    modifier: Modifier = Modifier,
) {
    // The explicit tint sets the arrow colour, so the surrounding content colour does not change
    // it.
    Icon(
        painter = painterResource(painterRes),
        contentDescription = null,
        modifier = modifier.size(
            width = SliderSpacing.arrowWidth,
            height = SliderSpacing.arrowHeight,
        ),
        tint = MaterialTheme.extendedColors.sliderArrow,
    )
}

@Preview(name = "first · light", showBackground = true)
@Composable
private fun SliderPaginatorFirstLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereSliderPaginator(
            pageCount = 5,
            currentPage = 0,
        )
    }
}

@Preview(name = "middle · dark", showBackground = true)
@Composable
private fun SliderPaginatorMiddleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereSliderPaginator(
            pageCount = 5,
            currentPage = 2,
        )
    }
}
