/*
 * Draws the main toolbar's action row: one IconButton per key in actionIcons, then the caller's
 * custom actions, then an overflow button. Each key's icon and click guard are looked up in
 * menuConfiguration during composition, so a change to that state or to the icon list redraws the
 * row. The overflow button only flips the shared expanded flag, and no menu is drawn here.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.pspdfkit.internal.yb
import com.pspdfkit.jetpack.compose.interactors.DocumentState

private class MainToolbarActions(
    private val actions: @Composable RowScope.(Color) -> Unit,
    private val overFlowActions: (@Composable ColumnScope.(Color) -> Unit)?,
    private val actionIcons: MutableState<List<Int>>,
    private val menuConfiguration: State<yb>,
    private val documentState: DocumentState,
    private val overFlowIcons: MutableState<List<Int>>,
    private val expanded: MutableState<Boolean>
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(topAppBar: RowScope) {
        // List order sets button order, and each key is passed to both menuConfiguration and
        // documentState.
        for (drawable in actionIcons.value) {
            IconButton(
                onClick = {
                    if (menuConfiguration.value.a(drawable)) {
                        // A click does nothing unless menuConfiguration.value.a returns true for
                        // this key.
                        documentState.toggleView(drawable)
                    }
                }
            ) {
                // The tint takes its color from g and its opacity from e, so the two are set
                // separately.
                Icon(
                    painter = painterResource(id = menuConfiguration.value.f(drawable)),
                    contentDescription = menuConfiguration.value.d(drawable),
                    tint = Color(menuConfiguration.value.g(drawable)).copy(alpha = menuConfiguration.value.e(drawable))
                )
            }
        }
        // Custom actions come after the built-in icons and get the same color that the navigation
        // icon receives.
        actions.invoke(topAppBar, Color(menuConfiguration.value.c()))
        // The overflow button is shown when there are overflow icons or custom overflow actions.
        if (overFlowIcons.value.isNotEmpty() || overFlowActions != null) {
            // A second tap sets expanded back to false.
            IconButton(
                content = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = null) },
                onClick = { expanded.value = !expanded.value }
            )
        }
    }
}
