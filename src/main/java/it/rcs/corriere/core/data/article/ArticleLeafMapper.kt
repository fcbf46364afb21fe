package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.data.date.CorriereDateParser
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.trimmedStringOrNull
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.text.sanitizeCaptionEntities
import it.rcs.corriere.core.domain.article.model.AdParam
import it.rcs.corriere.core.domain.article.model.AdSize
import it.rcs.corriere.core.domain.article.model.ArticleAdFixedPosition
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.model.CarouselArticleEntry
import it.rcs.corriere.core.domain.article.model.FotoZoom
import it.rcs.corriere.core.domain.article.model.LiveUpdateFields
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.article.model.RelatedContent
import it.rcs.corriere.core.domain.article.model.SuggestedListEntry
import it.rcs.corriere.core.domain.article.model.VideoFormat
import it.rcs.corriere.core.domain.article.usecase.InfographicUrlResolver
import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.RelatedIconType
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.article.dto.ArticleBlockDto
import it.rcs.corriere.core.network.article.dto.ArticleDetailDto
import it.rcs.corriere.core.network.article.dto.CardsEntryDto
import it.rcs.corriere.core.network.article.dto.CarouselArticleItemDto
import it.rcs.corriere.core.network.article.dto.GalleryEntryDto
import it.rcs.corriere.core.network.article.dto.RelatedContentDto
import it.rcs.corriere.core.network.article.dto.SuggestedListItemDto
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * This tag is file-private, so it cannot clash with TAG names declared in other files of this
 * package.
 */
private const val TAG = "ArticleLeafMapper"

/**
 * Stateless mapper from [ArticleDetailDto] to the domain [ArticleLeaf].
 */
class ArticleLeafMapper(

    private val opinionColumnResolver: OpinionColumnResolver = OpinionColumnResolver(),

    private val dataroomKindResolver: DataroomKindResolver = DataroomKindResolver(),

    private val infographicUrlResolver: InfographicUrlResolver = InfographicUrlResolver { "https://www.news-site.example" },

    private val feedParser: FeedParser,
    /**
     * Supplies the main-site host handed to [SuggestedListHeaderUrl] when
     * [mapSuggestedAuthorList] rewrites the author-list header action URL.
     * Defaults to a provider returning null.
     */
    private val envMainSiteHostProvider: () -> String? = { null },
) {

    /**
     * Maps a decoded wire DTO to the domain leaf, decoding HTML entities in title and summary.
     * Resolves the template (falling back to `type_v2`), the share URL (`share_url`, then `url_share`),
     * the body blocks via [resolveBlocks], the anchor index and the cards projection.
     * Legacy wire date candidates are tried in order: `date` first, `dateCreation` as fallback.
     */
    fun toDomain(dto: ArticleDetailDto, fallbackContentUrl: String): ArticleLeaf {
        // An explicit template always wins. type_v2 is consulted only when template is null.
        val resolvedTemplate = dto.template ?: resolveTemplateFromV2Type(dto.typeV2)
        // The raw productType, falling back to the raw type_v2, unnormalised, feeds both
        // description and productType.
        val description = dto.productType ?: dto.typeV2
        val blocks = resolveBlocks(dto, resolvedTemplate)
        val fotoZoom = parseFotoZoom(dto.fotoZoom)
        // uuid is preferred over id. The same value becomes the leaf uuid and the audio id.
        val leafId = dto.uuid ?: dto.id
        // The leaf id overrides the audio payload's own id only when it is non-blank. Otherwise
        // the parsed id is kept.
        val audio = parseAudio(dto.audio)?.withLeafIdentity(leafId)
        val anchorIndex = buildAnchorIndex(blocks)
        val cardsEntries = parseCardsEntries(dto, resolvedTemplate)
        val cards = projectCards(cardsEntries)
        // A blank share_url falls through to url_share, which is returned as is and may itself be
        // blank.
        val resolvedShareUrl = resolveShareUrl(dto)
        val opinionColumn = opinionColumnResolver(resolvedShareUrl, fallbackContentUrl)
        val dataroomKind = resolveDataroomKind(
            dto = dto,
            resolvedTemplate = resolvedTemplate,
            resolvedShareUrl = resolvedShareUrl,
            fallbackContentUrl = fallbackContentUrl,
        )
        // publishedAt tries the ISO publishedAt, then numeric date, then numeric dateCreation.
        // updatedAt tries the ISO updatedAt, then numeric update. registered is true when either
        // the flag is true or access equals "registered".
        return ArticleLeaf(

            contentUrl = fallbackContentUrl,
            uuid = leafId,

            title = dto.title?.decodeHtmlEntities(),
            summary = dto.summary?.decodeHtmlEntities(),
            signature = resolveSignature(dto),

            datePublished = CorriereDateParser.parseIsoOrLegacy(dto.publishedAt)
                ?: CorriereDateParser.parseNumeric(dto.date)
                ?: CorriereDateParser.parseNumeric(dto.dateCreation),
            dateUpdated = CorriereDateParser.parseIsoOrLegacy(dto.updatedAt)
                ?: CorriereDateParser.parseNumeric(dto.update),

            section = dto.header ?: dto.section,
            sectionLabel = dto.category,
            type = description,
            template = resolvedTemplate,
            productType = description,

            priceType = PriceType.fromWire(dto.priceType),
            isRegistered = dto.registered == true || dto.access == ACCESS_REGISTERED,

            shareUrl = resolvedShareUrl,
            blocks = blocks,
            fotoZoom = fotoZoom,
            audio = audio,
            anchorIndex = anchorIndex,
            cards = cards,
            cardsEntries = cardsEntries,
            opinionColumn = opinionColumn,
            dataroomKind = dataroomKind,

            pageAdUnit = dto.adConfig?.adUnit?.takeIf { it.isNotBlank() },

            authorExternalId = dto.author?.externalId?.takeIf { it.isNotBlank() },

            headerRubricheImageUrl = dto.headerRubricheImageUrl?.takeIf { it.isNotBlank() },

            leafType = dto.typeV2?.trim()?.lowercase()?.takeIf { it.isNotEmpty() },

            datePublishedRaw = (dto.date ?: dto.dateCreation)?.toString(),
        )
    }

    /**
     * v2 fallback: when [ArticleDetailDto.template] is absent, derive the renderer keyword from `type_v2`.
     * CARD collapses to CARDS and LIVE collapses to MAM.
     */
    private fun resolveTemplateFromV2Type(rawType: String?): String? {
        // The value is trimmed and lowercased before matching, so " Live " resolves to "mam". Any
        // unlisted type yields a null template.
        val normalizedType = rawType?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        return when (normalizedType) {
            V2_TYPE_GALLERY -> V2_TYPE_GALLERY
            V2_TYPE_INFOGRAFICA -> V2_TYPE_INFOGRAFICA
            V2_TYPE_LIVE -> V2_TYPE_MAM
            V2_TYPE_CARD, V2_TYPE_CARDS -> V2_TYPE_CARDS
            V2_TYPE_MAM -> V2_TYPE_MAM
            V2_TYPE_DATAROOM -> V2_TYPE_DATAROOM
            else -> null
        }
    }

    /**
     * Resolves the public share URL: prefer a non-blank `share_url`, otherwise `url_share`.
     */
    private fun resolveShareUrl(dto: ArticleDetailDto): String? =
        dto.shareUrl?.takeIf { it.isNotBlank() } ?: dto.urlShare

    /** Direct `signature` string (legacy / sparse payloads); otherwise `author.name`. */
    private fun resolveSignature(dto: ArticleDetailDto): String? =
        dto.signature?.takeIf { it.isNotBlank() } ?: dto.author?.name?.takeIf { it.isNotBlank() }

    /**
     * Resolves the dataroom kicker kind when [resolvedTemplate] is `dataroom`,
     * from `category` and the URL fallbacks. A `dataroom` template whose
     * category can't be classified (`null`) emits a warning via
     * [android.util.Log].
     */
    private fun resolveDataroomKind(
        dto: ArticleDetailDto,
        resolvedTemplate: String?,
        resolvedShareUrl: String?,
        fallbackContentUrl: String,
    ): ArticleDataroomKind? {
        // Non-dataroom templates never consult the resolver.
        if (resolvedTemplate != V2_TYPE_DATAROOM) return null
        val kind = dataroomKindResolver(
            category = dto.category,
            shareUrl = resolvedShareUrl,
            contentUrl = fallbackContentUrl,
        )
        // Returning null here makes the leaf render as a standard article even though the template
        // is dataroom.
        if (kind == null) {

            android.util.Log.w(
                TAG,
                "template=dataroom but category='${dto.category}' not classifiable; " +
                    "falling back to standard rendering",
            )
        }
        return kind
    }

    /**
     * Parses the per-entry domain projection of the v2 CARDS template. Returns `null` when the article
     * is not a cards template, when the wire payload has no `blocks`, when `paragraph[]` yields blocks
     * as well (paragraph wins), or when no entry survives mapping.
     */
    private fun parseCardsEntries(dto: ArticleDetailDto, resolvedTemplate: String?): List<ArticleCardsEntry>? {
        if (resolvedTemplate != V2_TYPE_CARDS) return null
        val wire = dto.blocks?.takeIf { it.isNotEmpty() } ?: return null
        // Same paragraph precedence as parseBlocks. When paragraph[] yields blocks the body comes
        // from it, so a cards projection here would describe content that is not rendered.
        if (dto.paragraph?.any { mapBlock(it) != null } == true) {
            android.util.Log.w(
                TAG,
                "Both paragraph[] and blocks[] populated for template=cards; paragraph[] wins, cards skipped",
            )
            return null
        }
        return wire
            .mapNotNull { mapCardsEntry(it) }
            .takeIf { it.isNotEmpty() }
            ?.let {
                // Same pass order as the flat rail in parseBlocks: Piano ids first, then
                // html_embed positions, then ad-slot positions.
                applyHtmlEmbedSyntheticPositionsToCardsEntries(
                    applyPianoBannerSyntheticIdsToCardsEntries(it),
                ).withSyntheticAdSlotPositionsInCards()
            }
    }

    // Ad entries are always kept. Card entries survive only if mapCardBlock accepts them, and
    // Unknown entries are dropped.
    private fun mapCardsEntry(entry: CardsEntryDto): ArticleCardsEntry? = when (entry) {
        is CardsEntryDto.Card -> mapCardBlock(entry)?.let { ArticleCardsEntry.Card(it) }
        is CardsEntryDto.AdSlot -> ArticleCardsEntry.Ad(mapAdSlotFromCardsEntry(entry))
        CardsEntryDto.Unknown -> {
            android.util.Log.d(TAG, "Dropped Unknown cards entry fail-soft")
            null
        }
    }

    /** Backward-compat projection: every render-able [ArticleCardBlock] from [entries], or null when no card survived. */
    private fun projectCards(entries: List<ArticleCardsEntry>?): List<ArticleCardBlock>? {
        // Ad entries are skipped, so this list holds only the cards, in entry order.
        val cards = entries?.filterIsInstance<ArticleCardsEntry.Card>()?.map { it.card }
        return cards?.takeIf { it.isNotEmpty() }
    }

    private fun mapCardBlock(card: CardsEntryDto.Card): ArticleCardBlock? {
        val rawTitle = card.title?.takeIf { it.isNotBlank() }
        if (rawTitle == null) {
            android.util.Log.w(TAG, "Dropped card with blank title")
            return null
        }
        // Sanitising can empty a non-blank title, for example "<b></b>" becomes "", so the check
        // repeats after cleaning.
        val title = rawTitle.sanitizeCardTitle().takeIf { it.isNotBlank() }
        if (title == null) {
            android.util.Log.w(TAG, "Dropped card with title that became blank after sanitize")
            return null
        }
        val paragraphs = card.paragraph.mapNotNull { mapBlock(it) }
        // A card with no mappable paragraph blocks is dropped even when it has a valid title.
        if (paragraphs.isEmpty()) {
            android.util.Log.w(TAG, "Dropped card '$title' with empty paragraph list")
            return null
        }
        // The first image becomes the hero. Later images stay in the body in their original order.
        val hero = paragraphs.firstOrNull { it is ArticleBlock.Image } as? ArticleBlock.Image
        // Identity (===) removes only the chosen hero instance, so another image equal in value to
        // it stays in the body blocks.
        val rest = if (hero != null) paragraphs.filterNot { it === hero } else paragraphs
        return ArticleCardBlock(title = title, heroImage = hero, blocks = rest)
    }

    /** Sanitize a card title: `<br/>` becomes `\n` (multi-line heading support), then strip any HTML tags and decode entities. */
    private fun String.sanitizeCardTitle(): String = this
        .replace(BR_TAG_REGEX, "\n")
        .replace(HTML_TAG_REGEX, "")
        .decodeHtmlEntities()
        .trim()

    /**
     * Anchor index = block index keyed by raw `id` attribute. Only [ArticleBlock.TextHtml] is scanned;
     * the first block owning a duplicated id wins.
     */
    private fun buildAnchorIndex(blocks: List<ArticleBlock>): Map<String, Int> {
        // The index value is the position in the full block list, non-text blocks included. For
        // example, [Text id="a", Image, Text id="a" id="b"] gives {a=0, b=2}.
        if (blocks.isEmpty()) return emptyMap()
        val index = LinkedHashMap<String, Int>()
        blocks.forEachIndexed { i, block ->
            val html = (block as? ArticleBlock.TextHtml)?.html ?: return@forEachIndexed
            ID_ATTRIBUTE_REGEX.findAll(html).forEach { match ->
                val anchor = match.groupValues.getOrNull(1)?.takeIf { it.isNotBlank() } ?: return@forEach
                // putIfAbsent keeps the first block for a repeated id. LinkedHashMap keeps the ids
                // in first-seen order.
                index.putIfAbsent(anchor, i)
            }
        }
        return index
    }

    private fun parseBlocks(dto: ArticleDetailDto): List<ArticleBlock> {
        // Paragraph-precedence: when `paragraph[]` yields blocks it wins over `blocks[]`;
        // the card entries of `blocks[]` are only flattened when it yields nothing.
        val fromParagraph = dto.paragraph?.mapNotNull { mapBlock(it) }.orEmpty()
        if (fromParagraph.isNotEmpty()) {
            // Piano ids first, then html_embed positions, then ad-slot positions.
            return applyHtmlEmbedSyntheticPositions(
                applyPianoBannerSyntheticIds(fromParagraph),
            ).withSyntheticAdSlotPositions()
        }
        // Only Card entries are flattened here. Ad-slot entries of blocks[] are dropped on this
        // path.
        val fromCards = dto.blocks?.filterIsInstance<CardsEntryDto.Card>()
            ?.flatMap { mapCardsBlock(it) }
            .orEmpty()
        return applyHtmlEmbedSyntheticPositions(
            applyPianoBannerSyntheticIds(fromCards),
        ).withSyntheticAdSlotPositions()
    }

    /**
     * Flattens a card into blocks: the non-blank title becomes an `<h3>` TEXT_HTML
     * header, followed by the card's mapped paragraphs.
     */
    private fun mapCardsBlock(card: CardsEntryDto.Card): List<ArticleBlock> {
        // The uuid is derived from the title's hashCode as unsigned hex. A hash of -1 becomes
        // "card_title_ffffffff", so two cards with the same title get the same uuid.
        val header = card.title?.takeIf { it.isNotBlank() }?.let { title ->

            val uuid = "card_title_${title.hashCode().toUInt().toString(HEX_RADIX)}"
            ArticleBlock.TextHtml(html = "<h3>$title</h3>", position = uuid)
        }
        val paragraphs = card.paragraph.mapNotNull { mapBlock(it) }
        return listOfNotNull(header) + paragraphs
    }

    /**
     * Projects the live-update wire pair into the domain [LiveUpdateFields].
     * Null when either half of the pair is missing/blank.
     */
    private fun ArticleBlockDto.Text.toLiveUpdateFields(): LiveUpdateFields? {
        // Both hour and date must be non-blank, otherwise the text block carries no live-update
        // fields.
        val hour = hour?.takeIf { it.isNotBlank() } ?: return null
        val date = date?.takeIf { it.isNotBlank() } ?: return null
        return LiveUpdateFields(
            hour = hour.trim(),
            date = date.trim(),
            title = title.orEmpty().trim(),
            body = contentV2.orEmpty(),
        )
    }

    // The wire position doubles as the block uuid, and is empty when absent.
    private fun ArticleBlockDto.Text.toTextHtmlBlock() = ArticleBlock.TextHtml(
        html = content,
        position = position.orEmpty(),
        liveUpdate = toLiveUpdateFields(),
    )

    private fun ArticleBlockDto.Video.toVideoBlock(): ArticleBlock.Video {
        val resolvedPosition = position.orEmpty()
        val resolvedAuthor = author?.takeIf { it.isNotBlank() }
        val resolvedContentUrl = contentUrl?.takeIf { it.isNotBlank() }
        val resolvedFormat = VideoFormat.fromWire(format)
        return ArticleBlock.Video(
            url = url,
            posterUrl = image,
            title = title,
            durationLabel = duration,
            uuid = uuid,
            position = resolvedPosition,
            author = resolvedAuthor,
            contentUrl = resolvedContentUrl,
            format = resolvedFormat,
        )
    }

    // Null means the block is dropped: for unknown types, or when a sub-mapper rejects its
    // payload.
    private fun mapBlock(dto: ArticleBlockDto): ArticleBlock? = when (dto) {
        is ArticleBlockDto.Text -> dto.toTextHtmlBlock()
        is ArticleBlockDto.Photo -> ArticleBlock.Image(
            url = dto.url,
            caption = dto.description.sanitizeCaptionEntities(),
            position = dto.position.orEmpty(),
        )
        is ArticleBlockDto.Video -> dto.toVideoBlock()
        is ArticleBlockDto.Iframe -> mapIframeBlock(dto)
        is ArticleBlockDto.LeggiAnche -> ArticleBlock.ReadAlso(
            title = dto.title,
            items = dto.relatedContents.mapNotNull { it.toDomain() },
            position = dto.position.orEmpty(),
        )
        is ArticleBlockDto.Card -> ArticleBlock.InlineCard(
            title = dto.title,
            url = dto.url,
            uuid = dto.uuid,
            imageUrl = dto.image,
            iconType = dto.iconType,
            position = dto.position.orEmpty(),
        )
        is ArticleBlockDto.Infographic -> ArticleBlock.Infographic(
            title = dto.title,
            url = dto.url,
            imageUrl = dto.image,
            iconType = dto.iconType,
            position = dto.position.orEmpty(),
        )
        is ArticleBlockDto.Gallery -> ArticleBlock.Gallery(
            title = dto.title,
            url = dto.url,
            imageUrl = dto.image,
            iconType = dto.iconType,
            position = dto.position.orEmpty(),
        )
        is ArticleBlockDto.DataroomInfographic -> mapDataroomInfographic(dto)
        is ArticleBlockDto.AdSlot -> mapAdSlot(dto)
        is ArticleBlockDto.Podcast -> mapPodcastBlock(dto)
        is ArticleBlockDto.ContentReco -> mapContentRecoBlock(dto)
        is ArticleBlockDto.PianoBanner -> mapPianoBannerBlock(dto)
        is ArticleBlockDto.SuggestedAuthorList -> mapSuggestedAuthorList(dto)
        is ArticleBlockDto.CarouselArticle -> mapCarouselArticle(dto)
        is ArticleBlockDto.VideoCarousel -> mapVideoCarousel(dto)
        is ArticleBlockDto.HtmlEmbed -> mapHtmlEmbed(dto)
        is ArticleBlockDto.Poll -> PollBlockMapper.map(dto)
        ArticleBlockDto.Unknown -> {
            android.util.Log.d(TAG, "Dropped Unknown wire block fail-soft")
            null
        }
    }

    /** Maps a Piano banner; a blank or missing id becomes an empty string, filled in later by the synthetic-id passes. */
    private fun mapPianoBannerBlock(dto: ArticleBlockDto.PianoBanner): ArticleBlock.PianoBanner =
        ArticleBlock.PianoBanner(id = dto.id?.takeIf { it.isNotBlank() } ?: "")

    /**
     * Sibling of [applyPianoBannerSyntheticIds] walking the blocks of each card
     * instead of a flat rail. Same `banner_promo_piano_$n` convention — the
     * counter advances across cards, once per rewritten banner, so two cards each
     * holding one banner without an id produce distinct ids. When no rewrite is
     * needed the list is returned unchanged; otherwise every card is copied.
     */
    private fun applyPianoBannerSyntheticIdsToCardsEntries(
        entries: List<ArticleCardsEntry>,
    ): List<ArticleCardsEntry> {
        if (entries.isEmpty()) return entries
        val needsRewrite = entries.any { entry ->
            entry is ArticleCardsEntry.Card &&
                entry.card.blocks.any { it is ArticleBlock.PianoBanner && it.id.isBlank() }
        }
        // The same list is returned untouched when no banner needs an id. Otherwise every card is
        // copied.
        if (!needsRewrite) return entries
        var sequence = 0
        return entries.map { entry ->
            when (entry) {
                is ArticleCardsEntry.Card -> {
                    // Unlike the flat rail, which uses the block index, the id here comes from a
                    // counter shared by every card. Two cards each holding one blank banner get
                    // banner_promo_piano_0 and banner_promo_piano_1, so ids never collide across
                    // cards.
                    val rewritten = entry.card.blocks.map { block ->
                        if (block is ArticleBlock.PianoBanner && block.id.isBlank()) {
                            val synthetic = block.copy(
                                id = "$PIANO_BANNER_SYNTHETIC_ID_PREFIX$sequence",
                            )
                            sequence += 1
                            synthetic
                        } else {
                            block
                        }
                    }
                    ArticleCardsEntry.Card(entry.card.copy(blocks = rewritten))
                }
                is ArticleCardsEntry.Ad -> entry
            }
        }
    }

    /**
     * First-pass mapping stamps an empty `id` on banners without one;
     * [applyPianoBannerSyntheticIds] walks the parsed rail a second time to fill in
     * `banner_promo_piano_$index`, where index is the block's position in the rail.
     */
    private fun applyPianoBannerSyntheticIds(blocks: List<ArticleBlock>): List<ArticleBlock> {
        if (blocks.isEmpty()) return blocks
        val needsRewrite = blocks.any { it is ArticleBlock.PianoBanner && it.id.isBlank() }
        // No copy is made when every banner already has an id.
        if (!needsRewrite) return blocks
        return blocks.mapIndexed { index, block ->
            if (block is ArticleBlock.PianoBanner && block.id.isBlank()) {
                // The index is the banner's position in the mapped rail, after unknown or invalid
                // blocks were dropped. For example, [Text, Banner(""), Text, Banner("x"),
                // Banner("")] gives ids banner_promo_piano_1, x and banner_promo_piano_4.
                block.copy(id = "$PIANO_BANNER_SYNTHETIC_ID_PREFIX$index")
            } else {
                block
            }
        }
    }

    /**
     * Drops `html_embed` blocks with a blank/missing `widget_url`; the position is
     * left blank for the synthetic-position passes.
     */
    private fun mapHtmlEmbed(dto: ArticleBlockDto.HtmlEmbed): ArticleBlock.HtmlEmbed? {
        val url = dto.widgetUrl?.takeIf { it.isNotBlank() }
        if (url == null) {
            android.util.Log.d(TAG, "Dropped HtmlEmbed block id=${dto.id} — blank widget_url")
            return null
        }
        // The empty position is the marker the synthetic-position passes look for.
        return ArticleBlock.HtmlEmbed(widgetUrl = url, position = "")
    }

    /**
     * Second pass over the parsed rail: stamps `html_embed_$n` onto every embed
     * whose first-pass position came out blank. The counter advances once per
     * rewritten embed.
     */
    private fun applyHtmlEmbedSyntheticPositions(blocks: List<ArticleBlock>): List<ArticleBlock> {
        if (blocks.isEmpty()) return blocks
        val needsRewrite = blocks.any { it is ArticleBlock.HtmlEmbed && it.position.isBlank() }
        if (!needsRewrite) return blocks
        // The counter advances only on rewrites. [Embed(""), Embed("p"), Embed("")] gives
        // html_embed_0, p, html_embed_1.
        var sequence = 0
        return blocks.map { block ->
            if (block is ArticleBlock.HtmlEmbed && block.position.isBlank()) {
                val synthetic = block.copy(position = "$HTML_EMBED_SYNTHETIC_POSITION_PREFIX$sequence")
                sequence += 1
                synthetic
            } else block
        }
    }

    /**
     * Per-card sibling of [applyHtmlEmbedSyntheticPositions]. Walks the blocks of
     * every card and stamps `html_embed_$n` onto blank-position embeds. The
     * counter is shared across all cards.
     */
    private fun applyHtmlEmbedSyntheticPositionsToCardsEntries(
        entries: List<ArticleCardsEntry>,
    ): List<ArticleCardsEntry> {
        if (entries.isEmpty()) return entries
        val needsRewrite = entries.any { entry ->
            entry is ArticleCardsEntry.Card &&
                entry.card.blocks.any { it is ArticleBlock.HtmlEmbed && it.position.isBlank() }
        }
        if (!needsRewrite) return entries
        // The counter is shared across cards, so two cards each with one blank embed get
        // html_embed_0 and html_embed_1.
        var sequence = 0
        return entries.map { entry ->
            when (entry) {
                is ArticleCardsEntry.Card -> {
                    val rewritten = entry.card.blocks.map { block ->
                        if (block is ArticleBlock.HtmlEmbed && block.position.isBlank()) {
                            val synthetic = block.copy(
                                position = "$HTML_EMBED_SYNTHETIC_POSITION_PREFIX$sequence",
                            )
                            sequence += 1
                            synthetic
                        } else {
                            block
                        }
                    }
                    ArticleCardsEntry.Card(entry.card.copy(blocks = rewritten))
                }
                is ArticleCardsEntry.Ad -> entry
            }
        }
    }

    // nextPosition is invoked only for a blank-position embed, so a counter behind it advances
    // once per rewrite.
    private fun ArticleBlock.withSyntheticHtmlEmbedPosition(
        nextPosition: () -> String,
    ): ArticleBlock = when (this) {
        is ArticleBlock.HtmlEmbed ->
            if (position.isBlank()) copy(position = nextPosition()) else this
        else -> this
    }

    /** Resolves the `dataroom infografiche` content url through [infographicUrlResolver]; a block without one is dropped. */
    private fun mapDataroomInfographic(dto: ArticleBlockDto.DataroomInfographic): ArticleBlock.DataroomInfographic? {
        val url = infographicUrlResolver.resolve(dto.content?.url) ?: return null
        return ArticleBlock.DataroomInfographic(url = url, position = dto.position.orEmpty())
    }

    private fun mapIframeBlock(dto: ArticleBlockDto.Iframe): ArticleBlock.IframeEmbed {
        val (html, src) = resolveIframeContent(dto.content, dto.url)
        return ArticleBlock.IframeEmbed(
            html = html,
            url = src,
            position = dto.position.orEmpty(),
        )
    }

    /**
     * Resolves the `url` / `content` discriminator into an (html content, src url) pair:
     * - `content` non-blank → html content, paired with `url` only when `url` is a real URL.
     * - else non-blank `url`: real URL → src url; any other token → html content.
     * - both null / blank → (null, null).
     */
    private fun resolveIframeContent(
        content: String?,
        url: String?,
    ): Pair<String?, String?> {
        // A non-blank content always wins. url then only rides along as the src, and only when it
        // is a real URL.
        val trimmedContent = content?.takeIf { it.isNotBlank() }
        if (trimmedContent != null) {
            val src = url?.takeIf { isRealUrl(it) }
            return trimmedContent to src
        }
        val trimmedUrl = url?.takeIf { it.isNotBlank() } ?: return null to null
        return if (isRealUrl(trimmedUrl)) null to trimmedUrl else trimmedUrl to null
    }

    /** True when [value] looks like a navigable URL. Values containing an HTML tag opener are rejected.
     * Protocol-relative `//` URLs are accepted. */
    private fun isRealUrl(value: String): Boolean {
        val trimmed = value.trim()
        // Any '<' anywhere in the value rejects it, even after a valid scheme.
        if (trimmed.contains(HTML_OPENING_MARKER)) return false
        return URL_SCHEME_PREFIXES.any { trimmed.startsWith(it, ignoreCase = true) }
    }

    private fun mapAdSlot(dto: ArticleBlockDto.AdSlot): ArticleBlock.AdSlot =
        buildAdSlot(dto.toAdSlotWireFields())

    private fun mapAdSlotFromCardsEntry(dto: CardsEntryDto.AdSlot): ArticleBlock.AdSlot =
        buildAdSlot(dto.toAdSlotWireFields())

    private fun ArticleBlockDto.AdSlot.toAdSlotWireFields(): AdSlotWireFields = AdSlotWireFields(
        adUnit = adUnit,
        suffixAdUnit = suffixAdUnit,
        params = params,
        sizes = sizes,
        position = position,
        fixed = fixed,
    )

    private fun CardsEntryDto.AdSlot.toAdSlotWireFields(): AdSlotWireFields = AdSlotWireFields(
        adUnit = adUnit,
        suffixAdUnit = suffixAdUnit,
        params = params,
        sizes = sizes,
        position = position,
        fixed = fixed,
    )

    // This is shared by the paragraph, cards and gallery ad-slot shapes, so all three apply the
    // same filtering.
    private fun buildAdSlot(wireFields: AdSlotWireFields): ArticleBlock.AdSlot {
        // A param survives only with a non-blank key and a non-null value. An empty-string value
        // is kept.
        val mappedParams = wireFields.params.mapNotNull { dto ->
            val key = dto.key?.takeIf { it.isNotBlank() }
            val value = dto.value
            if (key == null || value == null) {
                android.util.Log.d(TAG, "Dropped ad_slot param with blank key or null value")
                return@mapNotNull null
            }
            AdParam(key = key, value = value)
        }
        val mappedSizes = wireFields.sizes.mapNotNull { dto ->
            val w = dto.w?.takeIf { it > 0 }
            val h = dto.h?.takeIf { it > 0 }
            if (w == null || h == null) {
                android.util.Log.d(
                    TAG,
                    "Dropped ad_slot size with non-positive dimensions w=${dto.w} h=${dto.h}",
                )
                return@mapNotNull null
            }
            AdSize(width = w, height = h, amznUuid = dto.amznUuid)
        }
        return ArticleBlock.AdSlot(
            adUnit = wireFields.adUnit?.takeIf { it.isNotBlank() },
            suffixAdUnit = wireFields.suffixAdUnit?.takeIf { it.isNotBlank() },
            params = mappedParams,
            sizes = mappedSizes,
            position = wireFields.position.orEmpty(),
            fixed = parseAdFixedPosition(wireFields.fixed),
        )
    }

    /**
     * Parses the string-typed `fixed` wire value into the
     * [ArticleAdFixedPosition] sealed class. Case-insensitive: `"TOP"` / `"top"`
     * → [ArticleAdFixedPosition.Top]; `"BOTTOM"` / `"bottom"` → [ArticleAdFixedPosition.Bottom].
     * Null / blank → null (sentinel for inline). Any other value lands on
     * [ArticleAdFixedPosition.Unknown] preserving the trimmed raw `String`.
     */
    private fun parseAdFixedPosition(raw: String?): ArticleAdFixedPosition? {
        // Matching ignores case after trimming. An unknown value keeps its trimmed original casing
        // inside Unknown.
        val trimmed = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return when (trimmed.lowercase()) {
            AD_FIXED_TOP -> ArticleAdFixedPosition.Top
            AD_FIXED_BOTTOM -> ArticleAdFixedPosition.Bottom
            else -> {
                android.util.Log.d(TAG, "Unknown ad_slot fixed position: $trimmed")
                ArticleAdFixedPosition.Unknown(trimmed)
            }
        }
    }

    /** Drops rows without a renderable title/url. Unknown iconType falls back
     * to [RelatedIconType.LINK]. */
    private fun RelatedContentDto.toDomain(): RelatedContent? {
        // title_correlato is preferred over title. A blank value in either counts as missing.
        val resolvedTitle = titleCorrelato?.takeIf { it.isNotBlank() }
            ?: title?.takeIf { it.isNotBlank() }
        if (resolvedTitle == null) {
            android.util.Log.d(TAG, "Dropped related row with no title")
            return null
        }
        val resolvedUrl = url?.takeIf { it.isNotBlank() }
        if (resolvedUrl == null) {
            android.util.Log.d(TAG, "Dropped related row '$resolvedTitle' with blank url")
            return null
        }
        // A null iconType falls back to LINK silently. Only an unrecognised non-null value is
        // logged.
        val resolvedIconType = RelatedIconType.fromWireOrNull(iconType) ?: run {
            if (iconType != null) {
                android.util.Log.w(TAG, "Unknown related iconType '$iconType' — falling back to LINK")
            }
            RelatedIconType.LINK
        }
        return RelatedContent(
            title = resolvedTitle,
            url = resolvedUrl,
            uuid = uuid,
            template = template,
            iconType = resolvedIconType,
            signature = signature,
            imageUrl = image,
        )
    }

    /**
     * Resolves the flat block sequence for the leaf via [parseBlocks].
     *
     * When that yields nothing AND the template is `gallery` we fall
     * back to [parseGalleryEntries] over the `photo[]` channel.
     */
    private fun resolveBlocks(dto: ArticleDetailDto, resolvedTemplate: String?): List<ArticleBlock> {
        // The photo[] channel is used only when the block rails produced nothing and the template
        // is gallery.
        val parsed = parseBlocks(dto)
        if (parsed.isNotEmpty()) return parsed
        return if (resolvedTemplate == V2_TYPE_GALLERY) {
            parseGalleryEntries(dto.photo)
        } else {
            emptyList()
        }
    }

    /**
     * Maps the gallery `photo[]` channel to a flat block list.
     *
     * Photos need a non-blank url (`url_full`, then `url`) — entries without one are
     * dropped. The caption is cleaned via [sanitizeGalleryCaption].
     * `position` is synthesised as `gallery_photo_$i`. Ad slots and Piano banners
     * are mapped as in the paragraph rail.
     */
    private fun parseGalleryEntries(photos: List<GalleryEntryDto>?): List<ArticleBlock> {
        if (photos.isNullOrEmpty()) return emptyList()
        val parsed = buildList {
            // The position uses the raw entry index, which counts ad slots, banners and dropped
            // entries. [Photo, AdSlot, Photo] yields gallery_photo_0 and gallery_photo_2.
            photos.forEachIndexed { i, entry ->
                val mapped: ArticleBlock? = when (entry) {
                    is GalleryEntryDto.Photo -> {
                        // Prefer `url_full`, falling back to `url`.
                        val photoUrl = entry.urlFull?.takeIf { it.isNotBlank() }
                            ?: entry.url?.takeIf { it.isNotBlank() }
                        // A photo without a non-blank url_full or url is dropped, but it still
                        // consumes its index.
                        photoUrl?.let {
                            // The caption lives under `dida`, with `description` as fallback.
                            val caption = entry.dida ?: entry.description
                            ArticleBlock.Image(
                                url = it,
                                caption = caption.sanitizeGalleryCaption(),
                                position = "gallery_photo_$i",
                            )
                        }
                    }
                    is GalleryEntryDto.AdSlot -> buildAdSlot(entry.toAdSlotWireFields())
                    is GalleryEntryDto.PianoBanner -> mapGalleryPianoBanner(entry)
                    GalleryEntryDto.Unknown -> {
                        android.util.Log.d(
                            TAG,
                            "Dropped Unknown gallery entry fail-soft",
                        )
                        null
                    }
                }
                if (mapped != null) add(mapped)
            }
        }
        // Piano ids first, then ad-slot positions.
        return applyPianoBannerSyntheticIds(parsed).withSyntheticAdSlotPositions()
    }

    private fun GalleryEntryDto.AdSlot.toAdSlotWireFields(): AdSlotWireFields = AdSlotWireFields(
        adUnit = adUnit,
        suffixAdUnit = suffixAdUnit,
        params = params,
        sizes = sizes,
        position = position,
        fixed = fixed,
    )

    /** Maps a gallery-shape piano banner onto the shared domain model. */
    private fun mapGalleryPianoBanner(entry: GalleryEntryDto.PianoBanner): ArticleBlock.PianoBanner =
        mapPianoBannerBlock(
            ArticleBlockDto.PianoBanner(
                component = entry.component,
                id = entry.id,
            ),
        )

    /**
     * Gallery caption sanitiser: strips HTML tags, decodes entities and trims;
     * a caption that ends up blank becomes null.
     */
    private fun String?.sanitizeGalleryCaption(): String? {
        if (this == null) return null
        // This reuses the card-title cleaning, so `<br>` becomes a newline before tags are
        // stripped. A caption that is blank after cleaning becomes null.
        return sanitizeCardTitle().takeIf { it.isNotBlank() }
    }

    /**
     * Parses `foto_zoom` (a single object or an array of objects) into
     * [FotoZoom] entries. Items without a non-blank `url_full` or `url`
     * are filtered out.
     */
    private fun parseFotoZoom(element: JsonElement?): List<FotoZoom> {
        if (element == null) return emptyList()
        // Non-object array elements are skipped. A primitive foto_zoom yields an empty list.
        val entries = when (element) {
            is JsonArray -> element.mapNotNull { it as? JsonObject }
            is JsonObject -> listOf(element)
            else -> return emptyList()
        }
        return entries.mapNotNull { obj ->
            val url = obj["url_full"]?.asString()?.takeIf { it.isNotBlank() }
                ?: obj["url"]?.asString()?.takeIf { it.isNotBlank() }
            if (url == null) return@mapNotNull null

            // dida wins whenever it is a string, even a blank one, which then sanitises to a null
            // caption. description is read only when dida is absent, JSON null or not a primitive.
            val raw = obj["dida"]?.asString() ?: obj["description"]?.asString()
            FotoZoom(
                url = url,
                caption = raw.sanitizeGalleryCaption(),
                align = obj["align"]?.asString(),
            )
        }
    }

    private fun parseAudio(element: JsonElement?): AudioArticle? {
        // Any non-object audio value, an array included, yields no audio.
        val obj = element as? JsonObject ?: return null
        return parseAudioObject(obj)
    }

    /**
     * Uses the leaf `uuid` as the audio id. Whenever the leaf uuid is non-blank
     * it replaces the id parsed from the audio payload.
     */
    private fun AudioArticle.withLeafIdentity(leafUuid: String?): AudioArticle {
        val effectiveLeafId = leafUuid?.takeIf { it.isNotBlank() } ?: return this
        return copy(id = effectiveLeafId)
    }

    private fun parseAudioObject(obj: JsonObject): AudioArticle? {
        // In each pair the first key wins whenever it is a string, the second being read only when
        // the first is absent or not a string.
        val id = obj["id"]?.asString() ?: obj["uuid"]?.asString()
        val title = obj["title"]?.asString()?.decodeHtmlEntities()
        val author = (obj["author"]?.asString() ?: obj["speaker"]?.asString())?.decodeHtmlEntities()
        val mediaUrl = obj["url"]?.asString() ?: obj["media_url"]?.asString()
        val duration = formatDurationLabel(obj["duration"]?.asString())
        val cover = obj["image_url"]?.asString() ?: obj["cover_url"]?.asString()
        val description = (obj["description"]?.asString() ?: obj["summary"]?.asString())?.decodeHtmlEntities()
        val candidate = AudioArticle(
            id = id,
            title = title,
            author = author,
            mediaUrl = mediaUrl,
            durationLabel = duration,
            coverUrl = cover,
            description = description,
        )
        // A candidate whose seven fields are all null or blank is treated as no audio at all, so
        // an empty `{}` maps to null.
        return if (
            listOf(
                candidate.id,
                candidate.title,
                candidate.author,
                candidate.mediaUrl,
                candidate.durationLabel,
                candidate.coverUrl,
                candidate.description,
            ).any { !it.isNullOrBlank() }
        ) {
            candidate
        } else {
            null
        }
    }

    /**
     * Maps a [ArticleBlockDto.Podcast] onto the domain [ArticleBlock.Podcast].
     *
     * The audio id is replaced by the non-blank media URL (or null), and
     * `series_id` from the raw JSON object is carried onto [AudioArticle.seriesId].
     * Returns null when `audio` is not an object or parses to an empty payload.
     */
    private fun mapPodcastBlock(dto: ArticleBlockDto.Podcast): ArticleBlock? {
        val audioObject = dto.audio as? JsonObject
        val candidate = audioObject?.let { parseAudioObject(it) }
        // The podcast id is replaced by the non-blank media URL, or null when there is none.
        // seriesId is read from the raw object because parseAudioObject does not read it.
        val withFallbackMedia = audioObject?.let { obj ->
            candidate?.copy(
                id = candidate.mediaUrl?.takeIf { it.isNotBlank() },
                seriesId = obj[SERIES_ID_KEY].trimmedStringOrNull(),
            )
        }
        // This is null when audio is not a JSON object, or when every audio field is null or
        // blank.
        if (withFallbackMedia == null) {
            android.util.Log.d(
                TAG,
                "Dropped podcast block at pos=${dto.position} with empty audio payload",
            )
            return null
        }
        return ArticleBlock.Podcast(
            audio = withFallbackMedia,
            position = dto.position.orEmpty(),
        )
    }

    /** Maps a [ArticleBlockDto.ContentReco] `component`
     * discriminator to the matching [RecoPool] slot. Unknown values drop
     * the block.
     */
    private fun mapContentRecoBlock(dto: ArticleBlockDto.ContentReco): ArticleBlock? {
        val component = dto.component
        val pool = resolveContentRecoPool(component)
        // The component null check is redundant with the pool lookup but lets component be passed
        // as non-null.
        if (pool == null || component == null) {
            android.util.Log.d(
                TAG,
                "Dropped ContentReco block — unmapped component=$component",
            )
            return null
        }
        return ArticleBlock.ContentReco(
            pool = pool,
            moduleId = component,
            position = dto.position.orEmpty(),
        )
    }

    /** Driver from the wire `component` discriminator to the [RecoPool]
     * slot. Returns null for unmapped values so the mapper can drop the
     * block fail-soft while logging the unknown discriminator.
     */
    private fun resolveContentRecoPool(component: String?): RecoPool? = when (component) {
        "content_reco_1" -> RecoPool.POOL1
        "content_reco_2" -> RecoPool.POOL2
        "content_reco_3" -> RecoPool.POOL3
        else -> null
    }

    /**
     * Maps a [ArticleBlockDto.SuggestedAuthorList] onto the
     * domain [ArticleBlock.SuggestedAuthorList]. Rows without a renderable
     * title or url are dropped; the block is dropped itself when
     * every row is invalid. The `icon-corriere-square` image token sets
     * [SuggestedListEntry.iconCorriereSquare] instead of an image token.
     */
    private fun mapSuggestedAuthorList(dto: ArticleBlockDto.SuggestedAuthorList): ArticleBlock? {
        // The parent position is used only in log messages.
        val items = dto.items
            .mapNotNull { mapSuggestedItem(it, parentPosition = dto.position) }
        if (items.isEmpty()) {
            android.util.Log.d(
                TAG,
                "Dropped SuggestedAuthorList at pos=${dto.position} — no valid items",
            )
            return null
        }
        return ArticleBlock.SuggestedAuthorList(
            title = dto.title?.decodeHtmlEntities(),
            // The header action URL is rewritten to its directory form against the main-site host.
            headerActionUrl = dto.action?.url?.takeIf { it.isNotBlank() }?.let {
                // A blank or missing header action URL gives a null directoryUrl without calling
                // the rewrite.
                SuggestedListHeaderUrl.withDirectoryTrailingSlash(
                    it,
                    envMainSiteHost = envMainSiteHostProvider(),
                )
            },
            items = items,
            position = dto.position.orEmpty(),
        )
    }

    private fun mapSuggestedItem(
        dto: SuggestedListItemDto,
        parentPosition: String?,
    ): SuggestedListEntry? {
        val title = dto.title?.takeIf { it.isNotBlank() }
        if (title == null) {
            android.util.Log.d(
                TAG,
                "Dropped suggested row at pos=$parentPosition — no title",
            )
            return null
        }
        val actionUrl = dto.action?.url?.takeIf { it.isNotBlank() }
        if (actionUrl == null) {
            android.util.Log.d(
                TAG,
                "Dropped suggested row '$title' at pos=$parentPosition — blank url",
            )
            return null
        }
        // Exact, case-sensitive comparison with no trimming. When it matches, imageToken is forced
        // to null and the flag is set.
        val brandFallback = dto.image == "icon-corriere-square"
        return SuggestedListEntry(
            title = title.decodeHtmlEntities(),
            actionUrl = actionUrl,
            author = dto.author?.takeIf { it.isNotBlank() }?.decodeHtmlEntities(),
            imageUrl = dto.image?.takeIf { it.isNotBlank() && !brandFallback },
            imageIsCorriereIcon = brandFallback,
            date = CorriereDateParser.parseIsoOrLegacy(dto.date),
        )
    }

    /**
     * Maps a [ArticleBlockDto.CarouselArticle] onto the
     * domain [ArticleBlock.CarouselArticle]. Cards without a renderable
     * title or url are dropped; the block is dropped entirely when every
     * card is invalid.
     */
    private fun mapCarouselArticle(dto: ArticleBlockDto.CarouselArticle): ArticleBlock? {
        val items = dto.items.mapNotNull { mapCarouselItem(it, parentPosition = dto.position) }
        if (items.isEmpty()) {
            android.util.Log.d(
                TAG,
                "Dropped CarouselArticle at pos=${dto.position} — no valid items",
            )
            return null
        }
        return ArticleBlock.CarouselArticle(
            title = dto.title,
            headerActionUrl = dto.action?.url?.takeIf { it.isNotBlank() },
            items = items,
            position = dto.position.orEmpty(),
        )
    }

    private fun mapCarouselItem(
        dto: CarouselArticleItemDto,
        parentPosition: String?,
    ): CarouselArticleEntry? {
        val title = dto.title?.takeIf { it.isNotBlank() }
        if (title == null) {
            android.util.Log.d(
                TAG,
                "Dropped carousel card at pos=$parentPosition — no title",
            )
            return null
        }
        val actionUrl = dto.action?.url?.takeIf { it.isNotBlank() }
        if (actionUrl == null) {
            android.util.Log.d(
                TAG,
                "Dropped carousel card '$title' at pos=$parentPosition — blank url",
            )
            return null
        }
        // Same token rule as the suggested-author rows.
        val brandFallback = dto.image == "icon-corriere-square"
        return CarouselArticleEntry(
            title = title,
            actionUrl = actionUrl,
            imageUrl = dto.image?.takeIf { it.isNotBlank() && !brandFallback },
            imageIsCorriereIcon = brandFallback,
        )
    }

    /**
     * Maps a [ArticleBlockDto.VideoCarousel] block onto the
     * [ArticleBlock.VideoCarousel] domain shape.
     *
     * Items are decoded with [parseAtomicItems] and filtered to the
     * card-shaped variants accepted by [isVideoCarouselRenderable]. Returns
     * `null` when zero items remain.
     */
    private fun mapVideoCarousel(dto: ArticleBlockDto.VideoCarousel): ArticleBlock? {
        val decoded = feedParser.parseAtomicItems(dto.items)
        // Keep card-shaped items only; everything else is dropped.
        val renderable = decoded.filter { it.isVideoCarouselRenderable() }
        // Only the number of dropped items is logged. A partly filtered carousel is still emitted.
        if (renderable.size < decoded.size) {
            android.util.Log.d(
                TAG,
                "VideoCarousel at pos=${dto.position}: dropped ${decoded.size - renderable.size} non-renderable atomic item(s)",
            )
        }
        // A carousel whose decoded items are all outside the allowlist is dropped.
        if (renderable.isEmpty()) {
            android.util.Log.d(
                TAG,
                "Dropped VideoCarousel at pos=${dto.position} — no valid items",
            )
            return null
        }
        // The carousel's own `style` is mapped to a
        // [it.rcs.corriere.core.domain.feed.FeedStyleModel].
        val style = dto.style?.toDomain()
        return ArticleBlock.VideoCarousel(
            title = dto.title?.decodeHtmlEntities(),
            items = renderable,
            style = style,
            position = dto.position.orEmpty(),
        )
    }

    /**
     * Renderable carousel allowlist: `ReversedCardFeedItem`,
     * `CompactCardFeedItem` and `HeroCardFeedItem`.
     */
    private fun FeedItem.isVideoCarouselRenderable(): Boolean = when (this) {
        is ReversedCardFeedItem,
        is CompactCardFeedItem,
        is HeroCardFeedItem, -> true
        else -> false
    }

    // This returns null instead of throwing when the element is an object or array. JsonNull also
    // yields null through contentOrNull.
    private fun JsonElement.asString(): String? = runCatching { jsonPrimitive.contentOrNull }.getOrNull()

    /**
     * Converts the legacy `duration` field (seconds) into an `m:ss` / `h:mm:ss` label.
     * Non-numeric or negative values (e.g. `"14:32"`) are passed through trimmed.
     */
    private fun formatDurationLabel(raw: String?): String? {
        if (raw == null) return null
        val trimmed = raw.trim().takeIf { it.isNotBlank() } ?: return null
        // Values that are not integers pass through unchanged after trimming. This includes
        // "14:32", "12.5" and numbers beyond Int range such as "9999999999".
        val seconds = trimmed.toIntOrNull() ?: return trimmed
        if (seconds < 0) return trimmed
        // For 75 the label is "1:15". For 3725 it is 1 h, 2 min, 5 s, so "1:02:05". For 59 it is
        // "0:59".
        val hours = seconds / SECONDS_PER_HOUR
        val minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
        val secs = seconds % SECONDS_PER_MINUTE
        // Seconds are always padded to two digits, so 5 s becomes "05".
        val secsPad = secs.toString().padStart(MIN_TIME_DIGITS, TIME_PAD_CHAR)
        // Minutes are zero-padded only when an hour part is present. 3600 becomes "1:00:00", while
        // 600 becomes "10:00".
        val minutesPart = if (hours > 0) "$hours:${minutes.toString().padStart(MIN_TIME_DIGITS, TIME_PAD_CHAR)}" else minutes.toString()
        return "$minutesPart:$secsPad"
    }

    private companion object {
        /**
         * Captures the quoted value of an id attribute, matched case-insensitively. The value
         * cannot contain a quote, and single or double quotes are both accepted.
         */
        val ID_ATTRIBUTE_REGEX = Regex("""(?i)\bid\s*=\s*["']([^"']+)["']""")
        /**
         * Matches `<br>`, `<br/>` and `<BR />`.
         */
        val BR_TAG_REGEX = Regex("""(?i)<br\s*/?>""")
        /**
         * Strips anything from '<' to the next '>'. A lone '<' with no closing '>' is left in
         * place.
         */
        val HTML_TAG_REGEX = Regex("""<[^>]+>""")

        const val SECONDS_PER_HOUR = 3600
        const val SECONDS_PER_MINUTE = 60
        const val MIN_TIME_DIGITS = 2
        const val TIME_PAD_CHAR = '0'
        /**
         * Compared exactly, so the access value must be lowercase "registered" to count.
         */
        const val ACCESS_REGISTERED = "registered"
        const val HEX_RADIX = 16

        /** Prefix for synthetic Piano banner ids. */
        const val PIANO_BANNER_SYNTHETIC_ID_PREFIX = "banner_promo_piano_"

        /** Prefix for synthetic html_embed positions. */
        const val HTML_EMBED_SYNTHETIC_POSITION_PREFIX = "html_embed_"

        /** Series identifier key under the raw `audio` object. */
        const val SERIES_ID_KEY = "series_id"

        /** Ad-slot `fixed` value for the top band. Compared case-insensitively after trim. */
        const val AD_FIXED_TOP = "top"

        /** Sibling literal for the bottom band. */
        const val AD_FIXED_BOTTOM = "bottom"

        /** v2 template fallback — `type_v2 = "gallery"` → template = `"gallery"`. */
        const val V2_TYPE_GALLERY = "gallery"

        /** v2 template fallback `type_v2 = "infografica"` → template = `"infografica"`. */
        const val V2_TYPE_INFOGRAFICA = "infografica"

        /** v2 template fallback `type_v2 = "mam"` → template = `"mam"`. */
        const val V2_TYPE_MAM = "mam"

        /** v2 template fallback `type_v2 = "live"` → template = `"mam"`. */
        const val V2_TYPE_LIVE = "live"

        /** v2 template fallback `type_v2 = "card"` → template = `"cards"`. */
        const val V2_TYPE_CARD = "card"

        /**
         * v2 template fallback `type_v2 = "cards"` → template = `"cards"`.
         * The card entries are carried by `blocks[]`.
         */
        const val V2_TYPE_CARDS = "cards"

        /** v2 template fallback `type_v2 = "dataroom"` → template = `"dataroom"`. */
        const val V2_TYPE_DATAROOM = "dataroom"

        /** URL prefixes accepted by [isRealUrl]; HTML-tainted strings are rejected separately. */
        val URL_SCHEME_PREFIXES = listOf("http://", "https://", "//")

        /** First char of an HTML tag — used by [isRealUrl] to reject HTML-tainted payloads. */
        const val HTML_OPENING_MARKER = '<'
    }
}
