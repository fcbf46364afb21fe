/*
 * Gathers the fixed sizes, corner radii and text tokens for the placeholder shapes drawn while an
 * article loads. Heights and widths size the placeholder bars, and each token names a text style
 * from CorriereTextTokens that a placeholder is paired with.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextToken
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.articleBody
import it.rcs.corriere.core.designsystem.theme.textscale.articleHeaderTitle
import it.rcs.corriere.core.designsystem.theme.textscale.articleParagraph
import it.rcs.corriere.core.designsystem.theme.textscale.labelLarge
import it.rcs.corriere.core.designsystem.theme.textscale.sectionLabel

/**
 * Dimensioni e token tipografici per i placeholder del caricamento dell'articolo.
 */
object ArticleLoadingBodyDefaults {
    // Rapporto 16:9 dell'immagine di apertura.
    const val HERO_ASPECT_RATIO = 1.7777778f

    // Larghezza relativa dell'ultima riga, più corta, di un blocco di testo.
    const val SHORT_LINE_FRACTION = 0.6f

    /**
     * Bar heights step down from the title (22dp) to the paragraph (14dp), so the header parts
     * keep a visible size order.
     */
    val SectionLabelHeight = 14.dp
    val TitleLineHeight = 22.dp
    val SummaryLineHeight = 16.dp
    val SignatureLineHeight = 16.dp
    val ParagraphLineHeight = 14.dp

    /**
     * Only the section label and the signature get fixed widths in this object.
     */
    val SectionLabelWidth = 96.dp
    val SignatureWidth = 180.dp

    val BlockCornerRadius = 4.dp
    val ImageCornerRadius = 12.dp

    /**
     * Each token matches one of the heights above: section label, title, summary, signature and
     * paragraph.
     */
    val SectionLabelToken: CorriereTextToken = CorriereTextTokens.sectionLabel
    val TitleToken: CorriereTextToken = CorriereTextTokens.articleHeaderTitle
    val SummaryToken: CorriereTextToken = CorriereTextTokens.articleBody
    val SignatureToken: CorriereTextToken = CorriereTextTokens.labelLarge
    val ParagraphToken: CorriereTextToken = CorriereTextTokens.articleParagraph
}
