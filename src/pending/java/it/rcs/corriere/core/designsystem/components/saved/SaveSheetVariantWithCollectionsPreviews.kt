package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.zIndex
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel

@Preview
@Composable
private fun SaveSheetVariantWithCollectionsLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsLightPreviewContent()
    }
}

@Preview
@Composable
private fun SaveSheetVariantWithCollectionsDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantWithCollectionsDarkPreviewContent()
    }
}

@Preview
@Composable
private fun SaveSheetVariantWithCollectionsPendingAddPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsPendingAddPreviewContent()
    }
}

@Preview
@Composable
private fun SaveSheetVariantWithCollectionsPendingRemovePreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantWithCollectionsPendingRemovePreviewContent()
    }
}
