package it.rcs.corriere.core.data.contentreco.mapper

import android.util.Log
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.domain.contentreco.distinctByArticleIdentity
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.text.normalizeHtmlEntityCase
import it.rcs.corriere.core.network.cxense.dto.CxenseArticleDto

/**
 * Converte le DTO Cxense ([CxenseArticleDto]) in domain model
 * ([RecommendedArticle]), scartando gli elementi non validi e i duplicati.
 */
object CxenseArticleMapper {

    fun toDomain(dtos: List<CxenseArticleDto>): List<RecommendedArticle> {
        // Keeps one slot per input, with null for each rejected DTO, so the invalid count can be
        // taken before filtering.
        val converted = dtos.map { toDomainOrNull(it) }
        val dropped = converted.count { it == null }
        val domainArticles = converted
            .filterNotNull()
            .distinctByArticleIdentity()
        if (dropped > 0) {
            Log.w(TAG, "Dropped $dropped Cxense article(s) with blank title or url")
        }

        // Duplicates are the valid items removed by deduplication: with 10 DTOs, 2 invalid and 7
        // left after distinct, this gives (10 - 2) - 7 = 1.
        val droppedDuplicates = (converted.size - dropped) - domainArticles.size
        if (droppedDuplicates > 0) {
            Log.w(
                TAG,
                "Dropped $droppedDuplicates duplicate Cxense article(s) in the same response"
            )
        }

        return domainArticles
    }

    /**
     * Converte una singola DTO. Ritorna `null` se `title` o `url`
     * sono nulli/blank.
     */
    private fun toDomainOrNull(dto: CxenseArticleDto): RecommendedArticle? {
        val rawTitle = dto.title?.takeIf { it.isNotBlank() } ?: return null
        val url = dto.url?.takeIf { it.isNotBlank() } ?: return null
        // The raw title feeds two fields, one decoded and one passed through
        // normalizeHtmlEntityCase. A missing clickUrl becomes an empty string, while the other
        // optional fields stay nullable.
        return RecommendedArticle(
            title = rawTitle.decodeHtmlEntities(),
            titleHtml = rawTitle.normalizeHtmlEntityCase(),
            url = url,
            clickUrl = dto.clickUrl.orEmpty(),
            description = dto.description?.decodeHtmlEntities(),
            dominantImageUrl = dto.dominantimage,
            author = dto.author?.decodeHtmlEntities(),
            recsArticleId = dto.recsArticleId,
            category = dto.category0,
            collection = dto.collection,
            dominantThumbnailUrl = dto.dominantthumbnail,
            campaign = dto.campaign,
            testId = dto.testId,
            id = dto.id,
            placement = dto.placement
        )
    }

    private const val TAG = "CxenseArticleMapper"
}
