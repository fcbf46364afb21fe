package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoWallModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.designsystem.theme.videoWallMastheadTitle
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.model.VideoWallChild
import kotlin.collections.emptyList

// endregion

// region Previews

@Preview(name = "VideoWall · Light", group = "Theme · Editorial", showBackground = true)
@Composable
private fun VideoWallLightPreview() = CorriereTheme(false) {
    val headline = previewHeroVideo(id = "hero", title = "Live da Palazzo Chigi", duration = "11:24")
    val a = previewCompactCard(id = "a", title = "Senza una parola", duration = "01:54")
    val b = previewCompactCard(id = "b", title = "Polvere di stelle", duration = "03:17")
    // A null style makes the preview show VideoWallDefaults.fallbackBackground.
    val model = VideoWallModel(
        style = null,
        children = listOf(
            VideoWallChild.Atomic(headline),
            VideoWallChild.Atomic(a),
            VideoWallChild.Atomic(b),
        ),
    )
    VideoWall(
        model = model,
        callbacks = previewCallbacks(),
        onHeaderLinkClick = {},
    )
}

/**
 * The preview canvas colour only affects the area around the wall; the wall paints its own
 * background.
 */
@Preview(
    name = "VideoWall · Dark",
    group = "Theme · Editorial",
    showBackground = true,
    backgroundColor = 0xFF0A0A0A,
)
@Composable
private fun VideoWallDarkPreview() = CorriereTheme(true) {
    val headline = previewHeroVideo(id = "hero", title = "Live da Palazzo Chigi", duration = "11:24")
    val a = previewCompactCard(id = "a", title = "Senza una parola", duration = "01:54")
    // Two children, so this preview shows exactly one item divider.
    val model = VideoWallModel(
        style = null,
        children = listOf(
            VideoWallChild.Atomic(headline),
            VideoWallChild.Atomic(a),
        ),
    )
    VideoWall(
        model = model,
        callbacks = previewCallbacks(),
        onHeaderLinkClick = {},
    )
}

/** A 16:9 video card used in previews. */
internal fun previewHeroVideo(
    id: String,
    title: String,
    duration: String,
): ReversedCardFeedItem = ReversedCardFeedItem(
    id = id,
    accessibleTitle = title,
    author = "Luca Colombo",
    publishedAt = null,
    image = FeedImage(
        url = "",
        aspect = AspectRatioDomain.RATIO_16_9,
    ),
    videoBadge = VideoBadge(duration),
    tags = emptyList(),
    action = ArticleAction(type = ActionType.NATIVE),
)

/** A 1:1 compact video card used in previews. */
internal fun previewCompactCard(
    id: String,
    title: String,
    duration: String,
): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    accessibleTitle = title,
    author = "Mario Rossi",
    summary = null,
    publishedAt = null,
    image = FeedImage(
        url = "",
        aspect = AspectRatioDomain.RATIO_1_1,
    ),
    videoBadge = VideoBadge(duration),
    tags = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
