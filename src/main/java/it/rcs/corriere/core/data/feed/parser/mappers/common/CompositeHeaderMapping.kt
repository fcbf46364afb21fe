package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.feed.model.CompositeHeaderDomain
import it.rcs.corriere.core.domain.feed.model.DwcSubSectionDomain
import it.rcs.corriere.core.domain.feed.model.LocalCityTabDomain
import it.rcs.corriere.core.domain.feed.model.Vignette
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.LocalCityTabDto
import it.rcs.corriere.core.network.feed.dto.composite.SectionCarouselActionDto
import it.rcs.corriere.core.network.feed.dto.composite.VignetteDto
import it.rcs.corriere.core.network.feed.dto.supporting.ActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.HotTopicDto
import it.rcs.corriere.core.network.feed.dto.supporting.SubSectionDto

/**
 * Maps the five common DWC fields into a [CompositeHeaderDomain].
 *
 * [logoUrl] is optional; a blank value is treated as null. The mapper does not
 * apply any default URL when the wire field is absent.
 */
internal fun buildCompositeHeader(
    title: String?,
    link: String?,
    linkLabel: String?,
    hotTopics: List<HotTopicDto>,
    logoUrl: String? = null,
): CompositeHeaderDomain =
    CompositeHeaderDomain(
        title = title,
        link = link,
        linkLabel = linkLabel,
        hotTopics = hotTopics.toHotTopicDomainList(),
        logoUrl = logoUrl?.takeIf { it.isNotBlank() },
    )

/**
 * Maps a list of [HotTopicDto] to domain [HotTopicDomain] entries.
 *
 * Returns an empty list (not null) when called on an empty wire list.
 */
internal fun List<HotTopicDto>.toHotTopicDomainList(): List<HotTopicDomain> =
    map { it.toDomain() }

// =========================================================================================
// Section carousel mapping (SubSection + Vignette + LocalCityTab)
// =========================================================================================

/**
 * Maps a [SubSectionDto] to a domain [DwcSubSectionDomain].
 */
internal fun SubSectionDto.toSubSectionDomain(): DwcSubSectionDomain =
    DwcSubSectionDomain(
        label = label.decodeHtmlEntities(),
        action = action.toDomain(),
    )

/**
 * Maps a [VignetteDto] to a domain [Vignette].
 *
 * - [url] is mandatory in [VignetteDto].
 * - [aspectRatio] absent or unknown → [AspectRatioDomain.FREE].
 * - [authorName] absent → null.
 * - [action] absent → null.
 */
internal fun VignetteDto.toVignetteDomain(): Vignette =
    Vignette(
        image = FeedImage(
            url = url,
            aspectRatio = toAspectRatio(aspectRatio),
        ),
        authorName = authorName?.decodeHtmlEntities(),
        action = action?.toArticleActionDomain(),
    )

/**
 * Maps a [SectionCarouselActionDto] to a domain [ArticleAction].
 *
 * Copies `type` and `url` onto a temporary [ActionDto] so the shared [toDomain]
 * extension handles ActionType resolution uniformly.
 */
internal fun SectionCarouselActionDto.toArticleActionDomain(): ArticleAction =
    ActionDto(type = type, url = url).toDomain()

/**
 * Maps a [LocalCityTabDto] to a domain [LocalCityTabDomain].
 *
 * Only [label] is HTML-entity-decoded; [id] is passed through unchanged.
 */
internal fun LocalCityTabDto.toLocalCityTabDomain(): LocalCityTabDomain =
    LocalCityTabDomain(
        id = id,
        label = label.decodeHtmlEntities(),
    )
