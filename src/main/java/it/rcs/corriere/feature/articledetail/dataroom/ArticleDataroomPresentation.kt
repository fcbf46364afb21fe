package it.rcs.corriere.feature.articledetail.dataroom

import androidx.annotation.DrawableRes
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.feature.articledetail.R

/** Listing page of the lesson series. */
internal const val DATAROOM_SERIES_LISTING_URL: String =
    "https://www.news-site.example/lessons/"

/**
 * Presentation for a dataroom/series-lesson body: the header [label] and the header band image.
 */
data class ArticleDataroomPresentation(
    val label: DataroomHeaderLabel,
    @DrawableRes val headerDrawableResId: Int,
)

/**
 * Resolves the header label + header image for a dataroom body. A series lesson with a non-blank
 * series name gets the named series label, otherwise the generic series label.
 */
fun ArticleDataroomKind.toPresentation(): ArticleDataroomPresentation = when (this) {
    /**
     * Both kinds share the same header image and differ only in label; a blank series name such as
     * "  " falls back to the generic label.
     */
    ArticleDataroomKind.Dataroom -> ArticleDataroomPresentation(
        label = DataroomHeaderLabel.Resource(R.string.article_detail_dataroom_header_label),
        headerDrawableResId = R.drawable.ic_dataroom_header,
    )
    is ArticleDataroomKind.SeriesLesson -> ArticleDataroomPresentation(
        label = seriesName?.takeIf { it.isNotBlank() }
            ?.let { DataroomHeaderLabel.Named(R.string.article_detail_dataroom_series_label_named, it) }
            ?: DataroomHeaderLabel.Resource(R.string.article_detail_dataroom_series_label),
        headerDrawableResId = R.drawable.ic_dataroom_header,
    )
}
