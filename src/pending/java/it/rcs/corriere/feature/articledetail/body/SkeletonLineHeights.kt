package it.rcs.corriere.feature.articledetail.body

import androidx.compose.ui.unit.Dp

// Altezze delle righe dello skeleton per ciascun tipo di testo.
private data class SkeletonLineHeights(
    val sectionLabel: Dp,
    val title: Dp,
    val summary: Dp,
    val signature: Dp,
    val paragraph: Dp,
)
