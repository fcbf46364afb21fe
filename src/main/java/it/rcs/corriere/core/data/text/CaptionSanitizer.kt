package it.rcs.corriere.core.data.text

import it.rcs.corriere.core.domain.text.normalizeHtmlEntityCase

/**
 * Character whose presence marks a caption as carrying HTML markup; only such
 * captions are passed through [normalizeHtmlEntityCase].
 */
private const val CAPTION_HTML_MARKER = '<'

/**
 * Returns the caption with its HTML entities case-normalized, or the value unchanged
 * when it contains no HTML markup. A null caption stays null.
 */
internal fun String?.sanitizeCaptionEntities(): String? =
    if (this != null && CAPTION_HTML_MARKER in this) this.normalizeHtmlEntityCase() else this
