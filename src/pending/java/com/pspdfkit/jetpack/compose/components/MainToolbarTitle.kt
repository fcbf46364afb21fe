/*
 * Renders the toolbar title. A customTitle, when given, always receives titleName and ignores
 * titleInActionBar. Without one, a themed Text is shown only while titleInActionBar is true.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.pspdfkit.compose.theme.UiTheme

private class MainToolbarTitle(
    private val customTitle: (@Composable (String) -> Unit)?,
    private val titleName: MutableState<String>,
    private val titleInActionBar: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (customTitle != null) {
            customTitle.invoke(titleName.value)
        } else {
            // When this is false and there is no custom title, the title slot stays empty.
            if (titleInActionBar.value) {
                Text(
                    text = titleName.value,
                    color = UiTheme.colors.mainToolbar.textColor
                )
            }
        }
    }
}
