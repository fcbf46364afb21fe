/*
 * Maps each OpinionColumn to the label resource shown for it, and builds the column's listing-page
 * address from its slug. Both are extension functions with no shared state, so they can be called
 * in any order.
 */
@file:JvmName("OpinionColumnPresentationKt")

package it.rcs.corriere.feature.articledetail.opinioni

import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.feature.articledetail.R

/**
 * The when has no else branch, so a new OpinionColumn value needs its own branch here before this
 * compiles. Each branch sets only the label, so headerDrawableResId stays null for every column.
 */
internal fun OpinionColumn.toPresentation(): OpinionColumnPresentation = when (this) {
    OpinionColumn.CAFFE_GRAMELLINI -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_caffe_gramellini,
    )
    OpinionColumn.FRAMMENTI -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_frammenti,
    )
    OpinionColumn.ORIENTE_OCCIDENTE -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_oriente_occidente,
    )
    OpinionColumn.PICCOLE_DOSI -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_piccole_dosi,
    )
    OpinionColumn.FACCE_NUOVE -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_facce_nuove,
    )
    OpinionColumn.PADIGLIONE_ITALIA -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_padiglione_italia,
    )
    OpinionColumn.ULTIMO_BANCO -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_ultimo_banco,
    )
    OpinionColumn.ITALIANS -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_italians,
    )
    OpinionColumn.LO_DICO_AL_CORRIERE -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_lo_dico_al_corriere,
    )
    OpinionColumn.LETTERE_AL_DIRETTORE -> OpinionColumnPresentation(
        labelResId = R.string.article_detail_opinion_column_lettere_al_direttore,
    )
}

/** Public listing page URL for this column. */
internal fun OpinionColumn.listingUrl(): String = "$OPINIONI_LISTING_BASE_URL$slug/"

/**
 * The base ends in a slash, and listingUrl appends the slug and one more slash, so the result has
 * no doubled separator; for example, slug abc gives the base followed by abc/.
 */
private const val OPINIONI_LISTING_BASE_URL = "https://www.news.example/opinioni/"
