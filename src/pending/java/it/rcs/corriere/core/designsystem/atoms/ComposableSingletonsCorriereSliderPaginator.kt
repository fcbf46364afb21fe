/*
 * Holds two stored composable lambdas that draw a four-slide paginator, differing only in the
 * activeIndex they pass.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.runtime.Composable

val sliderPaginatorFirst: @Composable (() -> Unit) = {
        CorriereSliderPaginator(
            totalSlides = 4,
            activeIndex = 0,
        )
    }

val sliderPaginatorSecond: @Composable (() -> Unit) = {
        CorriereSliderPaginator(
            totalSlides = 4,
            activeIndex = 2,
        )
    }
