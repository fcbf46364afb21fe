package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

// ===== Previews Light + Dark =====

@Preview(name = "CategoryChipRow — Light", showBackground = true)
@Composable
private fun CategoryChipRowLightPreview() {
    CorriereTheme(darkTheme = false) {
        CategoryChipRow(
            items = CategoryChipRowDefaults.firstFourSections(),
            selectedId = "prima-pagina",
            onSelected = {},
        )
    }
}

@Preview(name = "CategoryChipRow — Dark", showBackground = true)
@Composable
private fun CategoryChipRowDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CategoryChipRow(
            items = CategoryChipRowDefaults.firstFourSections(),
            selectedId = "milano",
            onSelected = {},
        )
    }
}
