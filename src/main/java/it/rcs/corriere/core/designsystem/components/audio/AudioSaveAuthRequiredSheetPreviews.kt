package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.authPromptSubtitle
import it.rcs.corriere.core.designsystem.theme.authPromptTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

/* ================================================================
 * Previews — light e dark
 * ================================================================ */

@Preview(name = "Light")
@Composable
private fun AudioSaveAuthRequiredSheetLightPreview() {
    CorriereTheme(darkTheme = false) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The preview rebuilds the body in a plain Column without CorriereModalBottomSheet, so
            // the sheet's surface container and state do not appear. The top bar's second argument
            // takes its default here.
            BottomSheetTopBar(onClose = {})
            AudioSaveAuthRequiredSheetContent(
                onLoginClick = {},
                onRegisterClick = {},
            )
        }
    }
}

@Preview(name = "Dark")
@Composable
private fun AudioSaveAuthRequiredSheetDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BottomSheetTopBar(onClose = {})
            AudioSaveAuthRequiredSheetContent(
                onLoginClick = {},
                onRegisterClick = {},
            )
        }
    }
}
