package it.rcs.corriere.core.designsystem.components.editorial.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

@Preview
@Composable
private fun MediaPlaceholderLightPreview() {
    CorriereTheme(false) {
        MediaPlaceholder(
            model =
                ArticleImageModel(
                    url = "https://example.com/photo.jpg",
                    altText = "Una foto di esempio",
                    aspectRatio = AspectRatio.Ratio16x9,
                ),
        )
    }
}

@Preview
@Composable
private fun MediaPlaceholderDarkPreview() {
    // Same model as the light preview; only the theme flag differs.
    CorriereTheme(true) {
        MediaPlaceholder(
            model =
                ArticleImageModel(
                    url = "https://example.com/photo.jpg",
                    altText = "Una foto di esempio",
                    aspectRatio = AspectRatio.Ratio16x9,
                ),
        )
    }
}
