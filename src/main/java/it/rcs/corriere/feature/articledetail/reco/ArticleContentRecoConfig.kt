package it.rcs.corriere.feature.articledetail.reco

import it.rcs.corriere.feature.articledetail.R

/**
 * Mapping identificativo del modulo `content_reco_N` → titolo del box contenuti
 * consigliati.
 */
internal object ArticleContentRecoConfig {

    /**
     * Titolo localizzato per [moduleId], o `null` se l'identificativo `content_reco_N`
     * non è mappato.
     */
    fun titleResFor(moduleId: String): Int? =
        when (moduleId) {
            "content_reco_1" -> R.string.article_detail_content_reco_box1_title
            "content_reco_2" -> R.string.article_detail_content_reco_box2_title
            "content_reco_3" -> R.string.article_detail_content_reco_box3_title
            else -> null // ID sconosciuto
        }
}
