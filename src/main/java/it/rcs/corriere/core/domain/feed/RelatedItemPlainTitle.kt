/*
 * Returns title, else titleHtml converted to plain text, else an empty string.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.text.htmlToPlainText

fun RelatedItem.plainTitle(): String = title ?: titleHtml?.htmlToPlainText().orEmpty()
