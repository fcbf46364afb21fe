package it.rcs.corriere.feature.articledetail.blocks

/**
 * Markers shared by the HTML segmenters: the `<br>` kept as anchor at the end of a run before a
 * heading, and the check for a carried-over run that starts inside a `<span>`.
 */
internal object HtmlText {
    const val FINAL_BR_ANCHOR: String = "<br>"

    fun isReorderedIntoSpan(html: String): Boolean =
        html.trimStart().startsWith("<span", ignoreCase = true)
}
