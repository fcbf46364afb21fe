/*
 * Converts composite FeedEntry variants and their nested domain items into the editorial models
 * used by the design-system components. Each top-level mapper copies scalar fields and passes
 * content lists through unchanged. It maps nested domain lists element by element with the smaller
 * helpers further down. Nullable domain values become model defaults such as empty strings.
 * Hot-topic ids are built from the owning entry id plus list index, so the same input always
 * yields the same ids. The functions keep no state, so they can be called in any order.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.BlogBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.BlogItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.CartoonModel
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeHeaderIcon
import it.rcs.corriere.core.designsystem.components.editorial.model.CompositeSectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ContentRecoModel
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection
import it.rcs.corriere.core.designsystem.components.editorial.model.GameItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.GamesBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalCityTabModel
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.OpinionsModuleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.PodcastBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.PremiumModuleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeCta
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativeItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SubscriberInitiativesModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselAttachedModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoWallModel
import it.rcs.corriere.core.domain.feed.model.BlogItemDomain
import it.rcs.corriere.core.domain.feed.model.CompositeHeaderDomain
import it.rcs.corriere.core.domain.feed.model.DwcSubSectionDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.GameItemDomain
import it.rcs.corriere.core.domain.feed.model.LocalCityTabDomain
import it.rcs.corriere.core.domain.feed.model.PodcastItemDomain
import it.rcs.corriere.core.domain.feed.model.SubscriberInitiativeDomain
import it.rcs.corriere.core.domain.feed.model.Vignette

/**
 * Pure mapping helpers for composite [FeedEntry] → editorial composite Model conversions.
 */

internal fun FeedEntry.Composite.DwcSection.toDwcSectionModel(): DwcSectionModel =
    DwcSectionModel(
        title = title,
        link = link,
        linkLabel = linkLabel,
        subSections = subSections.map { it.toDwcSubSection() },
        ticker = ticker,
        hotTopics = hotTopics.mapIndexed { i, topic -> topic.toHotTopicModel(id = "$id#$i") },
        children = children,
        hasHeaderAction = action != null || link != null,
        style = style,
        logo = logo,
    )

/**
 * Copies label and action as they are; the DwcSection mapper applies it to each sub-section in
 * order.
 */
internal fun DwcSubSectionDomain.toDwcSubSection(): DwcSubSection =
    DwcSubSection(label = label, action = action)

/**
 * A missing vignette leaves cartoon null, while items are passed on without conversion.
 */
internal fun FeedEntry.Composite.OpinionsModule.toOpinionsModuleModel(): OpinionsModuleModel =
    OpinionsModuleModel(
        title = title,
        logoUrl = logoUrl,
        items = items,
        cartoon = vignette?.toCartoonModel(),
        style = style,
    )

/**
 * A null author name becomes an empty string; the image is converted without a null check.
 */
internal fun Vignette.toCartoonModel(): CartoonModel =
    CartoonModel(image = image.toArticleImageModel(), authorName = authorName.orEmpty())

/**
 * Title, link, children and style are copied straight across.
 */
internal fun FeedEntry.Composite.VideoWall.toVideoWallModel(): VideoWallModel =
    VideoWallModel(title = title, link = link, children = children, style = style)

internal fun FeedEntry.Composite.VideoCarousel.toVideoCarouselModel(): VideoCarouselModel =
    VideoCarouselModel(title = title, items = items, style = style)

/**
 * Unlike the plain carousel mapper, no title is carried over.
 */
internal fun FeedEntry.Composite.VideoCarouselAttached.toVideoCarouselAttachedModel(): VideoCarouselAttachedModel =
    VideoCarouselAttachedModel(items = items, style = style)

/**
 * hasHeaderAction is true if either the entry has an action or its header has a link, so an entry
 * with a null action and a header link still shows a header action.
 */
internal fun FeedEntry.Composite.VerticalSection.toVerticalSectionModel(): VerticalSectionModel =
    VerticalSectionModel(
        header = header.toSectionHeaderModel(parentId = id),
        children = children,
        style = style,
        hasHeaderAction = action != null || header.link != null,
    )

/**
 * With no selectedCityId and cities [milano, roma], the model selects milano; with no selection
 * and no cities it falls back to an empty string.
 */
internal fun FeedEntry.Composite.LocalSection.toLocalSectionModel(): LocalSectionModel =
    LocalSectionModel(
        header = header.toSectionHeaderModel(parentId = id),
        cities = cities.map { city -> city.toLocalCityTabModel() },
        items = items,
        style = style,
        selectedCityId = selectedCityId ?: cities.firstOrNull()?.id.orEmpty(),
    )

internal fun LocalCityTabDomain.toLocalCityTabModel(): LocalCityTabModel =
    LocalCityTabModel(id = id, label = label)

/**
 * Items, title and style are copied unchanged.
 */
internal fun FeedEntry.Composite.PremiumModule.toPremiumModuleModel(): PremiumModuleModel =
    PremiumModuleModel(items = items, title = title, style = style)

/**
 * The header receives this entry's id as parentId, so its hot topics are numbered under this
 * entry.
 */
internal fun FeedEntry.Composite.ContentReco.toContentRecoModel(): ContentRecoModel =
    ContentRecoModel(
        moduleId = moduleId,
        header = header.toSectionHeaderModel(parentId = id),
        items = items,
        style = style,
    )

internal fun FeedEntry.Composite.PodcastBand.toPodcastBandModel(): PodcastBandModel =
    PodcastBandModel(
        items = items.map { it.toVerticalPodcastModel() },
        style = style,
    )

/**
 * durationFormatted is an empty string when durationSeconds is null, otherwise the result of
 * formatPodcastDuration; coverImage stays null when absent.
 */
internal fun PodcastItemDomain.toVerticalPodcastModel(): VerticalPodcastModel =
    VerticalPodcastModel(
        id = id,
        coverImage = coverImage?.toArticleImageModel(),
        title = title,
        authorName = authorName,
        hasAudio = hasAudio,
        durationFormatted = durationSeconds?.let { formatPodcastDuration(it) }.orEmpty(),
    )

/**
 * This mapper uses the composite header variant, which keeps title and link label but drops hot
 * topics and has no leading icon.
 */
internal fun FeedEntry.Composite.BlogBand.toBlogBandModel(): BlogBandModel =
    BlogBandModel(
        header = header.toCompositeSectionHeaderModel(),
        items = items.map { it.toBlogItemModel() },
        style = style,
    )

/**
 * A null publishedAt becomes an empty label, and a missing avatar stays null.
 */
internal fun BlogItemDomain.toBlogItemModel(): BlogItemModel =
    BlogItemModel(
        id = id,
        blogLabel = blogLabel,
        authorName = authorName,
        title = title,
        publishedAtLabel = publishedAt.orEmpty(),
        authorAvatar = authorAvatar?.toArticleImageModel(),
    )

internal fun FeedEntry.Composite.GamesBand.toGamesBandModel(): GamesBandModel =
    GamesBandModel(
        id = id,
        title = title,
        items = items.map { it.toGameItemModel() },
        style = style,
    )

/**
 * imageUrl is empty when either the image or its url is null. The content description prefers
 * title, then the image caption, and can still be null if both are missing.
 */
internal fun GameItemDomain.toGameItemModel(): GameItemModel =
    GameItemModel(
        id = id,
        imageUrl = image?.url.orEmpty(),
        imageContentDescription = title ?: image?.caption,
        actionUrl = action.url,
    )

/**
 * Among the mappers shown, this is the only one that passes a leading icon to the composite
 * header.
 */
internal fun FeedEntry.Composite.SubscriberInitiatives.toSubscriberInitiativesModel(): SubscriberInitiativesModel =
    SubscriberInitiativesModel(
        header = header.toCompositeSectionHeaderModel(leadingIconKey = CompositeHeaderIcon.Subscriber),
        items = items.map { it.toSubscriberInitiativeItemModel() },
        style = style,
    )

/**
 * A missing image is replaced by an ArticleImageModel with an empty url, so the model's image is
 * never null.
 */
internal fun SubscriberInitiativeDomain.toSubscriberInitiativeItemModel(): SubscriberInitiativeItemModel =
    SubscriberInitiativeItemModel(
        id = id,
        image = image?.toArticleImageModel() ?: ArticleImageModel(url = ""),
        title = title,
        cta = ctaLabel.toSubscriberInitiativeCta(),
    )

/**
 * The trimmed label is compared exactly and case-sensitively with three fixed labels, so " Leggi "
 * maps to Leggi. Null, empty or whitespace-only input gives Custom(""). Any other text becomes
 * Custom holding the original, untrimmed string.
 */
internal fun String?.toSubscriberInitiativeCta(): SubscriberInitiativeCta = when (this?.trim()) {
    "Scopri" -> SubscriberInitiativeCta.Scopri
    "Leggi" -> SubscriberInitiativeCta.Leggi
    "Iscriviti" -> SubscriberInitiativeCta.Iscriviti
    "", null -> SubscriberInitiativeCta.Custom("")
    else -> SubscriberInitiativeCta.Custom(this)
}

/**
 * Hot-topic ids are parentId, a hash sign and the index: for parentId "s1" and two topics they are
 * "s1#0" and "s1#1". The header's link and link label are not carried into this model.
 */
internal fun CompositeHeaderDomain.toSectionHeaderModel(parentId: String): SectionHeaderModel =
    SectionHeaderModel(
        title = title,
        hotTopics = hotTopics.mapIndexed { i, topic -> topic.toHotTopicModel(id = "$parentId#$i") },
        logoUrl = logoUrl,
    )

/**
 * leadingIconKey defaults to null, so callers that pass nothing get a header without a leading
 * icon.
 */
internal fun CompositeHeaderDomain.toCompositeSectionHeaderModel(
    leadingIconKey: CompositeHeaderIcon? = null,
): CompositeSectionHeaderModel =
    CompositeSectionHeaderModel(title = title, linkLabel = linkLabel, leadingIconKey = leadingIconKey)
