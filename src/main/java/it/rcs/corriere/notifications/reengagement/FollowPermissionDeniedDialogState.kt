/*
 * Keeps the dialog's visibility in Compose state, starting hidden, so composables reading
 * isVisible recompose when show, hide or confirm change it.
 */
package it.rcs.corriere.notifications.reengagement

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class FollowPermissionDeniedDialogState {
    private var isVisibleState by mutableStateOf(false)

    private fun setVisible(value: Boolean) {
        isVisibleState = value
    }

    val isVisible: Boolean get() = isVisibleState

    fun show() {
        setVisible(true)
    }

    fun hide() {
        setVisible(false)
    }

    fun confirm(openSettings: () -> Unit) {
        // Hidden first, so the dialog is closed before settings open.
        hide()
        openSettings()
    }
}
