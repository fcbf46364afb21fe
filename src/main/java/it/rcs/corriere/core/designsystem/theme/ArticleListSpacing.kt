package it.rcs.corriere.core.designsystem.theme

import androidx.compose.ui.unit.dp

/**
 * Elenco articoli in albero: figli con più indent e slot grafico a sinistra.
 */
object ArticleListSpacing {
    /** Indent per ogni livello dell'albero (figli, nipoti, ...). */
    val levelIndent = 18.dp
    /** Larghezza dello slot grafico a sinistra (bullet point, quadratino, o allineamento). */
    val markerWidth = FigmaSpacing.lg
    /** Spazio tra slot grafico e titolo. */
    val markerGap = 0.dp
    /** Rapporto verticale tra articoli in lista: spazio tra la fine di un articolo e l'inizio del successivo (indipendente da larghezza schermo). */
    val itemGap = 18.dp
}
