/*
 * Shows the settings top bar, a classic Android view hosted inside Compose, with a title, a back
 * button that calls onSettingsClose and a fixed style. An empty spacer measures the status bar
 * height into shared state, and on tablets the view is inset from the top by that height.
 */
package com.pspdfkit.ui.settings.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.viewinterop.AndroidView

import com.pspdfkit.R
import com.pspdfkit.internal.DialogStyle
import com.pspdfkit.internal.SettingsTopbarView
import com.pspdfkit.internal.ViewUtils

@Composable
fun SettingsTopbar(
    modifier: Modifier = Modifier,
    dialogStyle: DialogStyle,
    onSettingsClose: () -> Unit,
) {
    // Starts at 0, so a tablet's first frame shows no inset until the spacer has been measured.
    val statusBarHeight = remember {
        mutableIntStateOf(0)
    }
    // Both children are stacked at the top start, so the spacer overlaps the bar instead of
    // pushing it down.
    Box(contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = {
                SettingsTopbarView(it, dialogStyle)
            },
            modifier = modifier,
            update = {
                it.id = R.id.pspdf__electronic_signatures_layout_title_view
                it.setTitle(R.string.pspdf__activity_menu_settings)
                it.setBackButtonOnClickListener { onSettingsClose() }
                it.applyStyle(true, false)
                if (ViewUtils.isTablet(it.resources)) {
                    // Reading the state here makes the update block run again when the measured
                    // height changes.
                    it.setTopInset(statusBarHeight.intValue)
                }
            },
        )
        // Measures the status bar padding so the top bar can be inset by it.
        Box(modifier = Modifier.onSizeChanged { statusBarHeight.intValue = it.height }) {
            Spacer(modifier = Modifier.statusBarsPadding())
        }
    }
}
