package it.rcs.corriere.feature.articledetail.blocks

import java.time.format.DateTimeFormatter
import java.util.Locale

/** Formato data articolo (es. "3 marzo 2026"). */
val ARTICLE_DATE_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ITALIAN)
