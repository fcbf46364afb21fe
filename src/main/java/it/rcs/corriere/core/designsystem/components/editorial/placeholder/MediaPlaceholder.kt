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

/**
 * Reads only the model's aspectRatio; colours default to the current MaterialTheme surfaceVariant
 * pair, so callers can override them for other backgrounds.
 */
@Composable
fun MediaPlaceholder(
    model: ArticleImageModel,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    labelColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    val label = model.aspectRatio.toLabel()
    // Modifier order matters: fillMaxWidth fixes the width first, then aspectRatio derives the
    // height from it (a ratio of 16f/9f on 360dp width gives 202.5dp). Clip comes before
    // background so the colour fills only the rounded shape.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .aspectRatio(model.aspectRatio.ratio)
                .clip(CorriereShapes.large)
                .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = labelColor,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * The when has no else branch, so adding an AspectRatio value without a label here fails to
 * compile.
 */
private fun AspectRatio.toLabel(): String =
    when (this) {
        AspectRatio.Ratio16x9 -> "16:9"
        AspectRatio.Ratio1x1 -> "1:1"
        AspectRatio.Ratio4x4 -> "4:4"
        AspectRatio.Ratio4x3 -> "4:3"
        AspectRatio.Ratio9x16 -> "9:16"
        AspectRatio.Free -> "Free"
    }

@Preview
@Composable
private fun MediaPlaceholderLightPreview() {
    CorriereTheme(false) {
        // Only the aspectRatio of this model changes what is drawn.
        MediaPlaceholder(
            model =
                ArticleImageModel(
                    url = "https://example.com/photo.jpg",
                    caption = "Una foto di esempio",
                    aspectRatio = AspectRatio.Ratio16x9,
                ),
        )
    }
}

@Preview
@Composable
private fun MediaPlaceholderDarkPreview() {
    CorriereTheme(true) {
        MediaPlaceholder(
            model =
                ArticleImageModel(
                    url = "https://example.com/photo.jpg",
                    caption = "Una foto di esempio",
                    aspectRatio = AspectRatio.Ratio16x9,
                ),
        )
    }
}
