/*
 * Draws a document viewer's top area as a column: an overflow drop-down anchored to the top end, a
 * Material 3 top app bar, then a title bar. The caller supplies all state as Compose state
 * objects, and this class only reads and writes them. The overflow button sets expanded to true,
 * and dismissing or picking an item sets it back to false. Picking a menu item or an action icon
 * passes its integer id to documentState.toggleView. Icon tints come from the menu configuration
 * when it is present, otherwise from the theme.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.pspdfkit.compose.theme.UiTheme
import com.pspdfkit.internal.yb
import com.pspdfkit.jetpack.compose.interactors.DocumentState

/**
 * Holds the caller's state holders and optional composable slots so that invoke can render the
 * toolbar from them; each nullable slot, when null, falls back to built-in content or to nothing.
 */
internal class MainToolbarLambda(
    private val onHeightChanged: ((Int) -> Unit)?,
    private val toolbarHeight: MutableIntState,
    private val modifier: Modifier,
    private val windowInsets: WindowInsets,
    private val documentState: DocumentState,
    private val overFlowActions: (@Composable ColumnScope.(iconColor: androidx.compose.ui.graphics.Color) -> Unit)?,
    private val expanded: MutableState<Boolean>,
    private val overFlowIcons: MutableState<List<Int>>,
    private val menuConfiguration: State<yb?>,
    private val customTitle: (@Composable (String) -> Unit)?,
    private val titleName: MutableState<String>,
    private val titleInActionBar: MutableState<Boolean>,
    private val navigationIcon: (@Composable (iconColor: androidx.compose.ui.graphics.Color) -> Unit)?,
    private val actions: (@Composable RowScope.(iconColor: androidx.compose.ui.graphics.Color) -> Unit)?,
    private val actionIcons: MutableState<List<Int>>,
) {
    /**
     * Reads expanded, overFlowIcons, actionIcons, titleName, titleInActionBar and
     * menuConfiguration during composition, so a change to any of them recomposes the toolbar.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The measured height covers the whole column, so it includes the app bar and the title
        // bar. For example, with a stored height of 0 and a measured 168, the stored value becomes
        // 168 and the callback fires once; later passes at 168 do nothing.
        Column(
            modifier = Modifier
                .onGloballyPositioned {
                    // Report the toolbar height only when it actually changes
                    if (onHeightChanged != null && toolbarHeight.intValue != it.size.height) {
                        // The stored value is written before the callback, so the callback reads
                        // the new height; when onHeightChanged is null, toolbarHeight is never
                        // updated.
                        toolbarHeight.intValue = it.size.height
                        onHeightChanged(toolbarHeight.intValue)
                    }
                },
        ) {
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd,
            ) {
                // Overflow drop-down menu, aligned to the top end of the toolbar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(contentAlignment = Alignment.TopEnd),
                ) {
                    // With a null overFlowActions, the menu gets an empty content lambda. On
                    // selection, the menu closes before the view is toggled.
                    DropDownBox(
                        isExpanded = expanded.value,
                        iconList = overFlowIcons.value,
                        configurationContents = overFlowActions
                            ?: { },
                        onDismiss = { expanded.value = false },
                        viewConfig = menuConfiguration.value,
                        onSelect = {
                            expanded.value = false
                            documentState.toggleView(it)
                        },
                    )
                }
            }

            // Main toolbar with navigation icon, title and actions
            TopAppBar(
                title = {
                    if (titleInActionBar.value) {
                        // The title slot stays empty unless titleInActionBar is true and
                        // customTitle is non-null.
                        customTitle?.invoke(titleName.value)
                    }
                },
                modifier = Modifier
                    .zIndex(1f)
                    .shadow(4.dp),
                navigationIcon = {
                    navigationIcon?.invoke(
                        menuConfiguration.value?.iconColor ?: UiTheme.colors.mainToolbar.backgroundColor.luminance().let {
                            // A null menu configuration falls back to white or black, picked by the
                            // toolbar background's luminance of 0.5 or below.
                            if (it <= 0.5) Color.White else Color.Black
                        },
                    )
                },
                actions = {
                    actions?.invoke(
                        this,
                        menuConfiguration.value?.iconColor
                            ?: if (overFlowActions != null) MaterialTheme.colorScheme.secondary else UiTheme.colors.mainToolbar.backgroundColor.luminance().let {
                                // Action tint order: the configuration's iconColor, then the
                                // secondary color when overFlowActions is set, then the
                                // white-or-black fallback for the toolbar background.
                                if (it <= 0.5) Color.White else Color.Black
                            },
                    ) ?: run {
                        // Runs only when actions is null. Returns early only when both actionIcons
                        // and overFlowIcons are empty.
                        if (actionIcons.value.isEmpty() && overFlowIcons.value.isEmpty()) {
                            // Leaves the actions slot empty, so no button is composed.
                            return@TopAppBar
                        }
                        // Each entry is a drawable resource id that serves both as the icon's
                        // painter and as the id passed to toggleView. Buttons appear in list
                        // order, before the overflow button.
                        for (x in actionIcons.value) {
                            IconButton(
                                onClick = { documentState.toggleView(x) },
                            ) {
                                Icon(
                                    painter = painterResource(id = x),
                                    contentDescription = "",
                                    tint = menuConfiguration.value?.iconColor
                                        ?: if (overFlowActions != null) MaterialTheme.colorScheme.secondary else UiTheme.colors.mainToolbar.backgroundColor.luminance()
                                            .let {
                                                // Same tint rule as the actions slot. For example, a
                                                // background luminance of 0.2 gives white, 0.5 also
                                                // gives white, and 0.6 gives black.
                                                if (it <= 0.5) Color.White else Color.Black
                                            },
                                )
                            }
                        }
                        // Shown only when overflow items exist. The click only flips expanded, and
                        // the DropDownBox above reads that flag on the next recomposition.
                        if (overFlowIcons.value.isNotEmpty()) {
                            IconButton(onClick = {
                                expanded.value = true
                            }) {
                                Icon(
                                    imageVector = Icons.Default.MoreVert,
                                    contentDescription = "More options",
                                    tint = menuConfiguration.value?.iconColor
                                        ?: if (overFlowActions != null) MaterialTheme.colorScheme.secondary else UiTheme.colors.mainToolbar.backgroundColor.luminance()
                                            .let {
                                                // Uses the same tint order as the action icons, so
                                                // the overflow button matches them.
                                                if (it <= 0.5) Color.White else Color.Black
                                            },
                                )
                            }
                        }
                    }
                },
                windowInsets = windowInsets,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = UiTheme.colors.mainToolbar.backgroundColor),
            )

            // Placed after the app bar in the column, so it sits below it and adds to the reported
            // height. It receives the current title text, titleInActionBar as its isSearch flag,
            // and the document's configuration.
            TitleBar(
                titleName = titleName.value,
                isSearch = titleInActionBar.value,
                PSPDFConfiguration = documentState.configuration,
            )
        }
    }
}
