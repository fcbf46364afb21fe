package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.CartoonModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionistItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionsModuleModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.OpinionistRow
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import java.util.Locale

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFF7F2EC, name = "OpinionsModule Light")
private fun OpinionsModuleLightPreview() {
    CorriereTheme(darkTheme = false) {
        OpinionsModule(
            model = OpinionsModulePreviewModel.model,
            callbacks = OpinionsModulePreviewCallbacks.value,
        )
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A, name = "OpinionsModule Dark")
private fun OpinionsModuleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        OpinionsModule(
            model = OpinionsModulePreviewModel.model,
            callbacks = OpinionsModulePreviewCallbacks.value,
        )
    }
}

private fun previewByline(id: String, author: String, title: String): BylineCardFeedItem =
    BylineCardFeedItem(
        id = id,
        title = title,
        author = author,
        label = null,
        authorAvatar = FeedImage("", AspectRatioDomain.RATIO_1_1),
        action = ArticleAction(ActionType.NATIVE),
    )

private object OpinionsModulePreviewCallbacks {
    val value = FeedItemCallbacks(
        onFavoriteClick = {},
        onBookmarkClick = {},
        onShareClick = {},
        onAudioClick = {},
        onGalleryClick = {},
        onItemClick = {},
    )
}

internal object OpinionsModulePreviewModel {
    val model = OpinionsModuleModel(
        items = listOf(
            previewByline(
                id = "opinion-giulia-verdi",
                author = "GIULIA VERDI",
                title = "Il centouno, 1501: le responsabilità sulla strage di Lampedusa",
            ),
            previewByline(
                id = "opinion-paolo-neri",
                author = "PAOLO NERI",
                title = "L'illusione antimafia e le strategie della Prima Repubblica",
            ),
        ),
        cartoon = CartoonModel(
            image = ArticleImageModel(
                url = "https://cdn.example/opinion-table-cartoon.jpg",
                aspectRatio = AspectRatio.Ratio16x9,
                caption = "Cartoon di Bruno Sera",
            ),
            authorName = "BRUNO SERA",
        ),
    )
}
