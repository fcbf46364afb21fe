/*
 * Defines the article body as a set of block types, each a data class that implements ArticleBlock
 * and so carries a string position. Blocks hold only values, such as URLs, HTML, lists of entries
 * or an ad unit with its sizes, and no behavior beyond what data classes supply, so blocks with
 * equal constructor fields compare and hash as equal. The interface is not sealed, so a when
 * expression over an ArticleBlock needs an else branch.
 */
package it.rcs.corriere.core.domain.article.model

import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

interface ArticleBlock {
    /**
     * Every block here sets it through its constructor except PianoBanner, which derives it.
     */
    val position: String

    /**
     * fixed defaults to null, so callers may omit it; only the two ad unit strings are nullable
     * among the required fields.
     */
    data class AdSlot(
        val adUnit: String?,
        val suffixAdUnit: String?,
        val params: List<AdParam>,
        val sizes: List<AdSize>,
        override val position: String,
        val fixed: ArticleAdFixedPosition? = null
    ) : ArticleBlock

    data class CarouselArticle(
        val title: String?,
        val headerActionUrl: String?,
        val items: List<CarouselArticleEntry>,
        override val position: String
    ) : ArticleBlock

    data class ContentReco(
        val pool: RecoPool,
        val moduleId: String,
        override val position: String
    ) : ArticleBlock

    data class DataroomInfographic(
        val url: String,
        override val position: String
    ) : ArticleBlock

    data class Gallery(
        val title: String,
        val url: String,
        val imageUrl: String?,
        val iconType: String?,
        override val position: String
    ) : ArticleBlock

    data class HtmlEmbed(
        val widgetUrl: String,
        override val position: String
    ) : ArticleBlock

    data class IframeEmbed(
        val html: String?,
        val url: String?,
        override val position: String
    ) : ArticleBlock

    data class Image(
        val url: String,
        val caption: String?,
        override val position: String
    ) : ArticleBlock

    data class Infographic(
        val title: String,
        val url: String,
        val imageUrl: String?,
        val iconType: String?,
        override val position: String
    ) : ArticleBlock

    /**
     * uuid has a default but sits before imageUrl, so a call that leaves it out must pass the
     * later parameters by name.
     */
    data class InlineCard(
        val title: String,
        val url: String,
        val uuid: String? = null,
        val imageUrl: String?,
        val iconType: String?,
        override val position: String
    ) : ArticleBlock

    /**
     * Because position is a getter, not a constructor property, equals, hashCode, copy and
     * toString use only id; equality still implies equal positions.
     */
    data class PianoBanner(
        val id: String
    ) : ArticleBlock {
        // The banner id doubles as its position.
        override val position: String
            get() = id
    }

    data class PianoBoxSlot(
        val rawPayload: String?,
        override val position: String
    ) : ArticleBlock

    data class Podcast(
        val audio: AudioArticle,
        override val position: String
    ) : ArticleBlock

    data class Poll(
        val content: PollContent,
        override val position: String
    ) : ArticleBlock

    data class ReadAlso(
        val title: String?,
        val items: List<RelatedContent>,
        override val position: String
    ) : ArticleBlock

    data class SuggestedAuthorList(
        val title: String?,
        val headerActionUrl: String?,
        val items: List<SuggestedListEntry>,
        override val position: String
    ) : ArticleBlock

    /**
     * liveUpdate defaults to null, so a plain text block needs only html and position.
     */
    data class TextHtml(
        val html: String,
        override val position: String,
        val liveUpdate: LiveUpdateFields? = null
    ) : ArticleBlock

    /**
     * Holds nothing but its position, so two Unknown blocks with the same position are equal.
     */
    data class Unknown(
        override val position: String
    ) : ArticleBlock

    /**
     * Without an explicit format a video is Landscape; author and contentUrl default to null and
     * can be left out.
     */
    data class Video(
        val url: String,
        val posterUrl: String?,
        val title: String?,
        val durationLabel: String?,
        val uuid: String?,
        override val position: String,
        val author: String? = null,
        val contentUrl: String? = null,
        val format: VideoFormat = VideoFormat.Landscape
    ) : ArticleBlock

    data class VideoCarousel(
        val title: String?,
        val items: List<FeedItem>,
        val style: FeedStyleModel?,
        override val position: String
    ) : ArticleBlock
}
