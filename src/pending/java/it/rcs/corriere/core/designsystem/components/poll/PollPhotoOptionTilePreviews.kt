package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.TextRole
import it.rcs.corriere.core.designsystem.theme.textscale.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.style

@Preview(showBackground = true)
@Composable
private fun PollPhotoOptionTileLightPreview() {
    CorriereTheme(false) { PollPhotoOptionTile(option = previewPollOptionModel(withImage = true), enabled = true, onClick = {}) }
}
