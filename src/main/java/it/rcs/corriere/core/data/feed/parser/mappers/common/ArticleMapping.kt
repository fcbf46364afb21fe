package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.text.normalizeHtmlEntityCase
import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto

/** Maps an optional [ArticleDto.image] into a domain [FeedImage] (null when absent). */
fun ArticleDto.toImageDomain(): FeedImage? = this.image?.toDomain()

/**
 * Maps [ArticleDto.image] into a domain [FeedImage], rejecting articles
 * that do not carry one. Use for components that *cannot* render without
 * an image.
 *
 * @param component Component name surfaced in the [FeedException.Parsing] message.
 * @throws FeedException.Parsing When `image` is null.
 */
@Throws(FeedException.Parsing::class)
fun ArticleDto.requireImageDomain(component: String): FeedImage =
    toImageDomain() ?: throw FeedException.Parsing("$component requires article.image")

/**
 * Maps [ArticleDto.image] into a domain [FeedImage], substituting an
 * empty placeholder when the article has no image instead of throwing.
 *
 * @param fallbackAspectRatio Aspect ratio used for the placeholder.
 */
fun ArticleDto.imageDomainOrPlaceholder(
    fallbackAspectRatio: AspectRatioDomain = AspectRatioDomain.FREE,
): FeedImage =
    toImageDomain() ?: FeedImage(url = "", aspectRatio = fallbackAspectRatio)

/** Maps [ArticleDto.title] into a domain title applying HTML entity decoding, null when absent. */
fun ArticleDto.toTitleDomain(): String? = this.title?.decodeHtmlEntities()

/** Maps [ArticleDto.label] into a domain label badge, null when absent. */
fun ArticleDto.toLabelDomain(): ArticleLabel? = this.label?.toDomain()

/** Maps [ArticleDto.video] into a domain video badge, null when absent. */
fun ArticleDto.toVideoBadgeDomain(): VideoBadge? = this.video?.toBadgeDomain()

/**
 * Maps [ArticleDto.video] or [ArticleTypes.DATAROOM] articles into a media badge.
 *
 * Dataroom articles without a video get a badge with an empty duration.
 */
fun ArticleDto.toMediaBadgeDomain(): VideoBadge? =
    toVideoBadgeDomain() ?: if (type == ArticleTypes.DATAROOM) VideoBadge(durationFormatted = "") else null

/** Maps [ArticleDto.action] into a domain [ArticleAction] (defaults to NATIVE when absent). */
fun ArticleDto.toActionDomain(): ArticleAction = this.action.toDomain()

/**
 * Returns a stable identifier for an article.
 *
 * Falls back through the content and share URLs when `ArticleDto.id` is missing,
 * so downstream consumers always have a non-null key. Uses [fallbackSuffix] when
 * no URL exists either.
 *
 * @param prefix Component-specific namespace (e.g. `"vignette_"`).
 * @param fallbackSuffix Suffix used when neither `id` nor any URL is available.
 */
fun ArticleDto.resolvedId(prefix: String, fallbackSuffix: String): String =
    id?.takeIf { it.isNotBlank() }
        ?: contentUrl?.takeIf { it.isNotBlank() }?.let { "$prefix${it.hashCode()}" }
        ?: shareUrl?.takeIf { it.isNotBlank() }?.let { "$prefix${it.hashCode()}" }
        ?: "$prefix$fallbackSuffix"

/** Returns the author decoded of its HTML entities, null when absent. */
fun ArticleDto.toAuthorDomain(): String? = author?.decodeHtmlEntities()

/**
 * Returns the headline rendered as HTML with its HTML entity case normalised,
 * null when absent or blank.
 */
fun ArticleDto.toTitleHtmlDomain(): String? =
    titleHtml?.takeIf { it.isNotBlank() }?.normalizeHtmlEntityCase()

/**
 * Whether the article can be saved by the user, based on the optional
 * [id]. Articles without an `id` are not save-able.
 */
fun ArticleDto.isSaveable(): Boolean = !id.isNullOrBlank()
