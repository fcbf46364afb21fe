/*
 * Holds three card-type strings: "article", "web" and "section".
 */
package it.rcs.corriere.utils

object CardTypeHomeWidget {
    const val ARTICLE = "article"
    const val WEB = "web"
    const val SECTION = "section"
}
