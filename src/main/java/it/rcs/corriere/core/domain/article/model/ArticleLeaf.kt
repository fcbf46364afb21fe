/*
 * Holds one loaded article as a single immutable value: metadata, ordered body blocks, zoomable
 * photos, optional audio and optional extras such as cards or an opinion column.
 */
package it.rcs.corriere.core.domain.article.model

import java.time.LocalDateTime

/**
 * Only contentUrl, priceType, isRegistered, blocks and fotoZoom are non-null with no default.
 * anchorIndex defaults to an empty map and the later extras to null, so callers may omit them.
 */
data class ArticleLeaf(
    val contentUrl: String,
    val uuid: String?,
    val title: String?,
    val summary: String?,
    val signature: String?,
    val datePublished: LocalDateTime?,
    val dateUpdated: LocalDateTime?,
    val sectionLabel: String?,
    val section: String?,
    val type: String?,
    val template: String?,
    val productType: String?,
    val priceType: PriceType,
    val isRegistered: Boolean,
    val shareUrl: String?,
    val blocks: List<ArticleBlock>,
    val fotoZoom: List<FotoZoom>,
    val audio: AudioArticle?,
    val anchorIndex: Map<String, Int> = emptyMap(),
    val cards: List<ArticleCardBlock>? = null,
    val cardsEntries: List<ArticleCardsEntry>? = null,
    val opinionColumn: OpinionColumn? = null,
    val dataroomKind: ArticleDataroomKind? = null,
    val pageAdUnit: String? = null,
    val authorExternalId: String? = null,
    val headerRubricheImageUrl: String? = null,
    val leafType: String? = null,
    val datePublishedRaw: String? = null,
)
