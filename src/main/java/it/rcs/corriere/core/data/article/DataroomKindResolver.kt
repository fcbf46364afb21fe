/*
 * Classifies an article as a dataroom, a series lesson or neither, from its category and its share
 * and content URLs. invoke drops null and blank URLs and checks the dataroom rule first, so a
 * dataroom match wins over any series match. Only after that does it look for a series slug in the
 * URLs or a series key in the category. The chosen slug is turned into a display name by splitting
 * it on hyphens and underscores.
 */
package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import java.util.Locale

/**
 * Derives the exact dataroom variant.
 */
class DataroomKindResolver {

    operator fun invoke(
        category: String?,
        shareUrl: String?,
        contentUrl: String?,
    ): ArticleDataroomKind? {
        // The share URL comes first, so its slug is preferred when both URLs carry one.
        val urls = listOfNotNull(shareUrl, contentUrl).filter { it.isNotBlank() }
        if (isDataroom(category, urls)) return ArticleDataroomKind.Dataroom
        return resolveSeriesLesson(category, urls)
    }

    private fun isDataroom(category: String?, urls: List<String>): Boolean {
        if (category.equals(CategoryKey.DATAROOM, ignoreCase = true)) return true
        if (urls.any { it.contains(UrlPattern.DATAROOM, ignoreCase = true) }) return true
        return false
    }

    private fun resolveSeriesLesson(
        category: String?,
        urls: List<String>,
    ): ArticleDataroomKind? {
        val categoryHasSeriesKey = category?.let { key ->
            CategoryKey.SERIES_LESSON_KEYS.any { it.equals(key, ignoreCase = true) }
        } ?: false

        val slugFromUrl = urls.firstNotNullOfOrNull { extractSeriesSlug(it) }
        if (!categoryHasSeriesKey && slugFromUrl == null) return null

        // A URL slug beats the category. With category "Lezioni" and no URL slug, both the slug
        // and the name are "Lezioni".
        val slug = slugFromUrl ?: category?.takeIf { it.isNotBlank() } ?: return null
        val displayLabel = titleCase(slug)
        return ArticleDataroomKind.SeriesLesson(seriesSlug = slug, seriesName = displayLabel)
    }

    private fun extractSeriesSlug(url: String): String? {
        // Patterns are tried in list order, and only the first occurrence of each is read. For
        // example, ".../le-lezioni-del-corriere/storia-di-roma?p=1" yields "storia-di-roma". A
        // pattern with nothing after it falls through to the next pattern.
        for (pattern in UrlPattern.SERIES_LESSON_PATTERNS) {
            val idx = url.indexOf(pattern, ignoreCase = true)
            if (idx >= 0) {
                val tail = url.substring(idx + pattern.length)
                val slug = tail.substringBefore('/').substringBefore('?').substringBefore('#')
                if (slug.isNotBlank()) return slug
            }
        }
        return null
    }

    /**
     * "storia-di-roma" becomes "Storia Di Roma". A slug made only of separators gives null, which
     * leaves seriesName null.
     */
    private fun titleCase(slug: String): String? {
        val words = slug.replace('-', ' ').replace('_', ' ').trim()
        if (words.isBlank()) return null
        return words.split(' ').filter { it.isNotBlank() }.joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
    }

    private object CategoryKey {
        const val DATAROOM = "dataroom"
        const val SERIE = "serie"
        const val LEZIONE = "lezione"
        const val LEZIONI = "lezioni"
        const val SERIE_LEZIONE = "serie-lezione"
        val SERIES_LESSON_KEYS = listOf(SERIE, LEZIONE, LEZIONI, SERIE_LEZIONE)
    }

    private object UrlPattern {
        const val DATAROOM = "/dataroom/"
        const val LE_LEZIONI_DEL_CORRIERE = "/le-lezioni-del-corriere/"
        const val SERIE = "/serie/"
        const val LEZIONI = "/lezioni/"
        val SERIES_LESSON_PATTERNS = listOf(LE_LEZIONI_DEL_CORRIERE, SERIE, LEZIONI)
    }
}
