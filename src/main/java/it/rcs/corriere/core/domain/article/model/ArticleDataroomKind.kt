/*
 * Separates a series lesson, identified by slug with an optional name, from a plain dataroom.
 */
package it.rcs.corriere.core.domain.article.model

sealed interface ArticleDataroomKind {
    data class SeriesLesson(
        val seriesSlug: String,
        val seriesName: String?,
    ) : ArticleDataroomKind

    data object Dataroom : ArticleDataroomKind
}
