package it.rcs.corriere.core.designsystem.components.editorial

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage

/**
 * The vertical video card's default poster: the model's image, drawn at [posterAlpha], over the
 * in-app drawable [drawableId] (tagged [inAppResourceName]) while the image is loading or missing.
 */
fun defaultVerticalVideoPoster(
    @DrawableRes drawableId: Int,
    inAppResourceName: String,
    posterAlpha: Float = 1f,
): @Composable (ArticleImageModel) -> Unit = { image ->
    val inAppPoster: @Composable () -> Unit = {
        Image(
            painter = painterResource(drawableId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().testTag(inAppResourceName),
            contentScale = ContentScale.Crop,
        )
    }
    CorriereAsyncImage(
        imageUrl = image.url,
        contentDescription = image.caption,
        modifier = Modifier.fillMaxSize().alpha(posterAlpha),
        placeholder = inAppPoster,
    )
}
