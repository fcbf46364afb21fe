/*
 * Wraps a PaddingValues so the page-column margin is added to both horizontal sides while top and
 * bottom pass through unchanged; withPageColumn builds it only when the column is active.
 */
package it.rcs.corriere.core.designsystem.layout.column

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Adapter di [PaddingValues]: somma `margin` a right/left, lascia top/bottom invariati.
 */
@Suppress("ktlint:standard:property-wrapping")
internal data class PageColumnPaddingValues(
    private val base: PaddingValues,
    private val margin: Dp,
) : PaddingValues {
    /**
     * The same margin goes on both sides, so layout direction only matters to the base. Example: a
     * 700dp window gives a 105dp margin, and a 16dp base becomes 121dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        base.calculateLeftPadding(layoutDirection) + margin

    override fun calculateTopPadding(): Dp = base.calculateTopPadding()

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        base.calculateRightPadding(layoutDirection) + margin

    override fun calculateBottomPadding(): Dp = base.calculateBottomPadding()
}
