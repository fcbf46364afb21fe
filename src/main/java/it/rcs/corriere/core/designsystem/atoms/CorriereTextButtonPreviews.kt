package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel

@Preview(name = "CorriereTextButton • Light")
@Composable
private fun CorriereTextButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereTextButton(
            text = "SEARCH CORRIERE",
            onClick = {},
            icon = AppIconStyle.OutliningOutlined.Icons.search,
        )
    }
}

@Preview(name = "CorriereTextButton • Dark")
@Composable
private fun CorriereTextButtonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereTextButton(
            text = "SEARCH CORRIERE",
            onClick = {},
            icon = AppIconStyle.OutliningOutlined.Icons.search,
        )
    }
}
