/*
 * Keeps three composable lambdas in one object so each is built once and then reused rather than
 * re-created at every call site. The first and third lambdas have the same body: a full-width
 * Column with BottomSheetTopBar stacked above AudioSaveAuthRequiredSheetContent. The second lambda
 * is a RowScope slot showing the register label, centred and tinted with the theme's accent
 * colour.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.theme.extendedColors

// Shared composable lambdas: the register button label and two sheet previews
internal object ComposableSingletons_AudioSaveAuthRequiredSheetKt {

    /**
     * The Suppress is needed because the backticked name breaks the usual property naming rule.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$-213855535`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetTopBar({ }, true)
            // Every callback here is empty, so taps in this rendering of the sheet do nothing.
            AudioSaveAuthRequiredSheetContent({ }, { })
        }
    }

    /**
     * Because the receiver is RowScope, this lambda can only fill a Row-based content slot.
     */
    @Suppress("ObjectPropertyName")
    internal val `lambda$-1500973218`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.audio_save_auth_cta_register),
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center
        )
    }

    @Suppress("ObjectPropertyName")
    internal val `lambda$1288230293`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetTopBar({ }, true)
            AudioSaveAuthRequiredSheetContent({ }, { })
        }
    }
}
