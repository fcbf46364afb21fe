package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Configurazione UI “Articoli suggeriti”.
 */
object ArticleSuggestedListConfig {
    /**
     * Icona Material usata come fallback grafico.
     */
    val corriereIconFallback: ImageVector = Icons.Filled.Newspaper
}
