/*
 * Fills the toolbar's navigation slot by calling navigationIcon with the color from
 * menuConfiguration.value.c(), read again on each composition.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.pspdfkit.internal.yb

private class MainToolbarNavigationIcon(
    private val navigationIcon: @Composable ((Color) -> Unit),
    private val menuConfiguration: State<yb>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        navigationIcon.invoke(Color(menuConfiguration.value.c()))
    }
}
