package it.rcs.corriere.verticalvideo.carousel

import com.dailymotion.vvstory.model.VVStoryVideoItem
import com.dailymotion.vvstory.model.Video

/**
 * Adapt a CMS [VVStoryVideoItem] into the dailymotion-vvstory
 * [Video] shape the carousel composables render. Two notes on this
 * mapping:
 *
 *  1. **id is null-safe.**
 *     The model lets `id` be optional, but the carousel UI cannot
 *     render a card without an identifier, so items without one
 *     map to null.
 *
 *  2. **title / signature flags are honored, not erased.**
 *     The CMS lets editors hide titles or signatures on a per-item
 *     basis; the `hideInCarousel` flags are passed on inverted as
 *     the title and signature visibility of the [Video].
 */
internal fun VVStoryVideoItem.toCarouselVideoOrNull(): Video? {
    // Items without an id yield null, so a caller that drops nulls shows no card for them.
    val itemId = id ?: return null
    // Arguments are positional, so their order must match the Video constructor; the two booleans
    // are the inverted hideInCarousel flags, title first, then signature.
    return Video(
        itemId,
        title.value,
        thumbnailUrl.orEmpty(),
        null,
        0L,
        0L,
        emptyList(),
        signature.value,
        null,
        null,
        streamUrl,
        !title.hideInCarousel,
        !signature.hideInCarousel,
        url,
        contentUrl,
    )
}
