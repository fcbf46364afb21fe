/*
 * Converts domain feed items into the design-system models that the editorial card components
 * render, one extension per card type plus shared helpers for images, labels, related items and
 * hot topics. Each card mapper copies the item's text fields, shows the audio action only when the
 * item has audio and the caller's audioPillsEnabled flag is true, and leaves bookmark visibility
 * to FeedCardBylineRule.showsBookmark. A domain label is split in two: an IMAGE label becomes
 * testatinaLogoUrl, and other types may become a styled ArticleLabelModel. The functions are pure
 * and keep no state, so they can be called in any order.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.text.style.TextAlign

import it.rcs.corriere.core.designsystem.components.editorial.model.AdSlotModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleLabelModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.BylineCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.CompactCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.FramedCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HeroCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HeroCardNoImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReversedCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SinglePodcastModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalVideoModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.domain.feed.AdSlotFeedItem
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.feed.RelatedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.TitleAlignment
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.isVideoContent
import it.rcs.corriere.core.domain.feed.toFeedItemAction
import it.rcs.corriere.core.domain.feed.uiId

import java.util.Locale

// ── Cards ──

fun HeroCardFeedItem.toHeroCardModel(audioPillsEnabled: Boolean = true): HeroCardModel {
    // Only a FUNCTIONAL label reaches the text label here, so a TEXT label produces neither a
    // label nor a logo, while an IMAGE label produces only testatinaLogoUrl.
    val model = HeroCardModel(
        id = id,
        image = image.toArticleImageModel(),
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        label = label.functionalOrNull()?.takeUnless { it.type == ArticleLabelType.IMAGE }
            ?.toArticleLabelModel(),
        testatinaLogoUrl = label?.takeIf { it.type == ArticleLabelType.IMAGE }?.imageUrl,
        related = related.toRelatedArticleModels(),
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
        videoBadge = videoBadge?.toVideoBadgeModel(),
        sliderImages = sliderPhotos.map { it.toArticleImageModel() },
    )
    return model
}

/**
 * Uses the same label split and bookmark rule as the hero card, but has no image, video badge or
 * slider, and adds the relative-time and live flags instead.
 */
fun HeroCardNoImageFeedItem.toHeroCardNoImageModel(
    audioPillsEnabled: Boolean = true,
): HeroCardNoImageModel =
    HeroCardNoImageModel(
        id = id,
        label = label.functionalOrNull()?.takeUnless { it.type == ArticleLabelType.IMAGE }?.toArticleLabelModel(),
        testatinaLogoUrl = label?.takeIf { it.type == ArticleLabelType.IMAGE }?.imageUrl,
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        related = related.toRelatedArticleModels(),
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
        formatToNow = formatToNow,
        isLive = isLive,
    )

/**
 * Unlike the other cards, TEXT labels are kept here rather than filtered to FUNCTIONAL; their
 * SectionPlain style is then swapped for CompactOcchiello, while FUNCTIONAL styles pass through
 * unchanged. The image may be null.
 */
fun CompactCardFeedItem.toCompactCardModel(audioPillsEnabled: Boolean = true): CompactCardModel =
    CompactCardModel(
        id = id,
        label = label?.takeUnless { it.type == ArticleLabelType.IMAGE }?.toArticleLabelModel()?.toCompactOcchielloStyle(),
        testatinaLogoUrl = label?.takeIf { it.type == ArticleLabelType.IMAGE }?.imageUrl,
        image = image?.toArticleImageModel(),
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        videoBadge = videoBadge?.toVideoBadgeModel(),
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
        formatToNow = formatToNow,
        isLive = isLive,
    )

/**
 * A missing author becomes an empty string and a missing image becomes an ArticleImageModel with
 * an empty url, so the model always gets non-null values. showsBookmark still receives the
 * nullable author.
 */
fun ReversedCardFeedItem.toReversedCardModel(audioPillsEnabled: Boolean = true): ReversedCardModel =
    ReversedCardModel(
        id = id,
        label = label.functionalOrNull()?.takeUnless { it.type == ArticleLabelType.IMAGE }?.toArticleLabelModel(),
        section = section,
        title = title,
        titleHtml = titleHtml,
        authorName = author.orEmpty(),
        image = image?.toArticleImageModel() ?: ArticleImageModel(""),
        related = related.toRelatedArticleModels(),
        testatinaLogoUrl = label?.takeIf { it.type == ArticleLabelType.IMAGE }?.imageUrl,
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
        videoBadge = videoBadge?.toVideoBadgeModel(),
        titleAlignment = titleAlignment.toTextAlign(),
        sliderImages = sliderPhotos.map { it.toArticleImageModel() },
    )

/**
 * A null alignment stays null, which leaves the choice to whatever reads the model. LEFT and RIGHT
 * map to Start and End, which Compose resolves by layout direction, so they swap in right-to-left
 * layouts.
 */
private fun TitleAlignment?.toTextAlign(): TextAlign? = when (this) {
    null -> null
    TitleAlignment.LEFT -> TextAlign.Start
    TitleAlignment.CENTER -> TextAlign.Center
    TitleAlignment.RIGHT -> TextAlign.End
}

/**
 * The first section line is the label's eyebrow text, uppercased with Locale.ROOT so the result
 * does not depend on the device locale; a null, IMAGE or blank label gives an empty line. The
 * second line is always empty, and the bookmark action is always hidden regardless of
 * FeedCardBylineRule.
 */
fun BylineCardFeedItem.toBylineCardModel(audioPillsEnabled: Boolean = true): BylineCardModel =
    BylineCardModel(
        id = id,
        sectionLabelLine1 = label?.eyebrowTextOrEmpty().orEmpty().uppercase(Locale.ROOT),
        sectionLabelLine2 = "",
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        authorCutoutImage = authorAvatar.toArticleImageModel(),
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = false,
    )

/**
 * The centre label is the raw text of a FUNCTIONAL label with no style mapping, and an IMAGE label
 * still feeds the logo URL. This card carries no video badge.
 */
fun FramedCardFeedItem.toFramedCardModel(audioPillsEnabled: Boolean = true): FramedCardModel =
    FramedCardModel(
        id = id,
        image = image.toArticleImageModel(),
        centerLabel = label.functionalOrNull()?.text,
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        testatinaLogoUrl = label?.takeIf { it.type == ArticleLabelType.IMAGE }?.imageUrl,
        related = related.toRelatedArticleModels(),
        showAudioAction = hasAudio && audioPillsEnabled,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
        sliderImages = sliderPhotos.map { it.toArticleImageModel() },
    )

// ── Video / Ad / Podcast ──

fun VerticalVideoFeedItem.toVerticalVideoModel(): VerticalVideoModel =
    VerticalVideoModel(
        id = id,
        posterImage = posterImage.toArticleImageModel(),
        titleOverlay = title,
        titleOverlayHtml = titleHtml,
        authorName = author,
        showBookmarkAction = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = true,
            isBookmarkable = isSaveable,
        ),
    )

/**
 * The ad slot model takes nothing from the feed item.
 */
fun AdSlotFeedItem.toAdSlotModel(): AdSlotModel = AdSlotModel()

/**
 * A null duration gives an empty string rather than "0:00".
 */
fun SinglePodcastFeedItem.toSinglePodcastModel(): SinglePodcastModel =
    SinglePodcastModel(
        id = id,
        title = title,
        authorName = authorName,
        coverImage = coverImage.toArticleImageModel(),
        hasAudio = hasAudio,
        durationFormatted = durationSeconds?.let { formatPodcastDuration(it) }.orEmpty(),
    )

/**
 * Splits whole seconds into h:mm:ss, or m:ss under an hour. For example, 3725 gives 1 h, (3725 %
 * 3600) / 60 = 2 min and 3725 % 60 = 5 s, so "1:02:05"; 125 gives "2:05"; and a negative value is
 * clamped to 0, giving "0:00". Minutes are not padded when there are no hours.
 */
fun formatPodcastDuration(durationSeconds: Long): String {
    val safeSeconds = durationSeconds.coerceAtLeast(0L)
    val hours = safeSeconds / SECONDS_PER_HOUR
    val minutes = (safeSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    val seconds = safeSeconds % SECONDS_PER_MINUTE
    return if (hours > 0L) {
        // Locale.ROOT keeps the digits and separators the same whatever the device locale is.
        String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }
}

/**
 * These are shared by formatPodcastDuration's hour, minute and second arithmetic.
 */
private const val SECONDS_PER_HOUR = 3_600L
private const val SECONDS_PER_MINUTE = 60L

// ── Section Header ──

fun SectionHeaderFeedItem.toSectionHeaderModel(): SectionHeaderModel =
    SectionHeaderModel(
        title = title,
        hotTopics = hotTopics.mapIndexed { index, topic ->
            topic.toHotTopicModel(id = "${this.id}#$index")
        },
    )

// ── Shared ──

fun FeedImage.toArticleImageModel(): ArticleImageModel =
    ArticleImageModel(
        url = url,
        aspectRatio = aspectRatio.toAspectRatio(),
        caption = caption,
    )

/**
 * The when is an expression over the enum, so adding a value to AspectRatioDomain stops
 * compilation here until it is mapped.
 */
fun AspectRatioDomain.toAspectRatio(): AspectRatio = when (this) {
    AspectRatioDomain.RATIO_16_9 -> AspectRatio.Ratio16x9
    AspectRatioDomain.RATIO_4_3 -> AspectRatio.Ratio4x3
    AspectRatioDomain.RATIO_1_1 -> AspectRatio.Ratio1x1
    AspectRatioDomain.RATIO_9_16 -> AspectRatio.Ratio9x16
    AspectRatioDomain.FREE -> AspectRatio.Free
}

/**
 * Returns the label only when its type is FUNCTIONAL; a null receiver or any other type gives
 * null.
 */
fun ArticleLabel?.functionalOrNull(): ArticleLabel? =
    this?.takeIf { it.type == ArticleLabelType.FUNCTIONAL }

/**
 * IMAGE labels carry a logo rather than readable text, so they give an empty string, as do labels
 * whose text is blank or whitespace.
 */
fun ArticleLabel.eyebrowTextOrEmpty(): String =
    if (type == ArticleLabelType.IMAGE || text.isBlank()) "" else text

fun ArticleLabel.toArticleLabelModel(): ArticleLabelModel =
    ArticleLabelModel(
        text = text,
        style = when (type) {
            // A FUNCTIONAL label with no style falls back to Breaking.
            ArticleLabelType.FUNCTIONAL -> style?.toArticleLabelStyle() ?: ArticleLabelStyle.Breaking
            ArticleLabelType.TEXT -> ArticleLabelStyle.SectionPlain
            // IMAGE labels get the plain style only if a caller passes them in, because most card
            // mappers first filter IMAGE labels out.
            ArticleLabelType.IMAGE -> ArticleLabelStyle.SectionPlain
        },
    )

/**
 * Only the SectionPlain style is replaced, and copy keeps the text, so Breaking and Live labels
 * look the same on compact cards as on the other cards.
 */
private fun ArticleLabelModel.toCompactOcchielloStyle(): ArticleLabelModel =
    if (style == ArticleLabelStyle.SectionPlain) {
        copy(style = ArticleLabelStyle.CompactOcchiello)
    } else {
        this
    }

/**
 * Five editorial styles share the Breaking look, and LIVE and IN_AGGIORNAMENTO share the Live
 * look; every domain value must be listed for the when to compile.
 */
fun ArticleLabelStyleDomain.toArticleLabelStyle(): ArticleLabelStyle = when (this) {
    ArticleLabelStyleDomain.BREAKING,
    ArticleLabelStyleDomain.ULTIM_ORA,
    ArticleLabelStyleDomain.ESCLUSIVO,
    ArticleLabelStyleDomain.INTERVISTA_ESCLUSIVA,
    ArticleLabelStyleDomain.ESCLUSIVO_ABBONATI -> ArticleLabelStyle.Breaking

    ArticleLabelStyleDomain.LIVE,
    ArticleLabelStyleDomain.IN_AGGIORNAMENTO -> ArticleLabelStyle.Live
}

/**
 * The duration arrives already formatted, so no podcast-style formatting happens here.
 */
fun VideoBadge.toVideoBadgeModel(): VideoBadgeModel =
    VideoBadgeModel(durationFormatted = durationFormatted)

/**
 * Each item's index in the list is passed as its position, so the ids built from it depend on the
 * list order.
 */
fun List<RelatedItem>.toRelatedArticleModels(): List<RelatedArticleModel> =
    mapIndexed { index, item -> item.toRelatedArticleModel(index) }

/**
 * The id comes from uiId with the given position rather than from a stored field.
 */
fun RelatedItem.toRelatedArticleModel(position: Int): RelatedArticleModel =
    RelatedArticleModel(
        id = uiId(position),
        title = title,
        titleHtml = titleHtml,
        authorName = author,
        iconType = iconType,
    )

/**
 * The id is supplied by the caller; the section header mapper builds it as the header id, '#', and
 * the topic's index, for example "abc#0", "abc#1".
 */
fun HotTopicDomain.toHotTopicModel(id: String): HotTopicModel =
    HotTopicModel(
        id = id,
        label = label,
        action = action.toFeedItemAction(),
    )
