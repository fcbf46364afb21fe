/*
 * Holds three string keys, each equal to its own constant name.
 */
package it.rcs.corriere.utils

object PDFArgs {
    const val CURRENT_AUTHOR_EBOOK  = "CURRENT_AUTHOR_EBOOK"
    const val CURRENT_TITLE_EBOOK   = "CURRENT_TITLE_EBOOK"

    const val CURRENT_EBOOK_PERSISTANT_DATA =  "CURRENT_EBOOK_PERSISTANT_DATA"
}
