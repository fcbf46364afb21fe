package it.rcs.corriere.feature.articledetail.blocks

/**
 * Wraps an HTML fragment in a minimal host document. Full documents are passed through unchanged.
 * Object so [wrap] is unit-testable with no instrumentation.
 */
object InlineEmbedHtmlWrapper {
    /**
     * Returns [html] unchanged when it is already a full document; otherwise wraps it in a document
     * with a doctype, charset and viewport meta tags, reset/fit styles and a root div with id [ROOT_ID].
     */
    fun wrap(html: String): String = if (isFullDocument(html)) html else buildString {
        // The doctype comes first, the meta tags and styles sit in head, and the fragment sits
        // inside the root div with id ROOT_ID.
        append(DOCTYPE)
        append("<html><head>")
        append(META_CHARSET)
        append(META_VIEWPORT)
        append("<style>")
        append(STYLE_RESET)
        append(STYLE_MEDIA_FIT)
        append(STYLE_IFRAME_FIT)
        append("</style>")
        append("</head><body>")
        append(ROOT_OPEN)
        // The fragment is inserted verbatim, without escaping.
        append(html)
        append(ROOT_CLOSE)
        append(BODY_HTML_CLOSE)
    }

    /**
     * True when [html] already carries its own document shell (leading `<!doctype` or `<html`,
     * ignoring leading whitespace, case-insensitive), so [wrap] passes it through verbatim.
     */
    fun isFullDocument(html: String): Boolean {
        // Leading whitespace is ignored, so a fragment starting with a newline and then "<html>"
        // passes through unwrapped.
        val head = html.trimStart()
        // The doctype prefix needs no boundary check, but the html tag does.
        return head.startsWith(DOCTYPE_PREFIX, ignoreCase = true) || startsWithTag(head, HTML_TAG_PREFIX)
    }

    /**
     * True when [head] opens with [tag] followed by `>`, whitespace or the end of the string, rather
     * than merely sharing a prefix (so `<htmlx>` does not count as `<html`).
     */
    private fun startsWithTag(head: String, tag: String): Boolean {
        if (!head.startsWith(tag, ignoreCase = true)) return false
        // A string ending right after the tag, as in "<html", counts as a full document.
        val boundary = head.getOrNull(tag.length) ?: return true
        // "<html lang=it>" matches on the space, and "<html-x>" does not.
        return boundary == '>' || boundary.isWhitespace()
    }

    /** Id of the root div wrapping the fragment in [wrap]. */
    const val ROOT_ID = "corriere-embed-root"
    /**
     * Written in upper case here, while detection compares against the lower-case DOCTYPE_PREFIX
     * with ignoreCase, so both spellings match.
     */
    private const val DOCTYPE = "<!DOCTYPE html>"
    private const val DOCTYPE_PREFIX = "<!doctype"
    private const val HTML_TAG_PREFIX = "<html"
    private const val ROOT_OPEN = "<div id=\"$ROOT_ID\">"
    private const val HTML_HEAD_OPEN = "<html><head>"
    private const val META_CHARSET = "<meta charset=\"utf-8\">"
    private const val META_VIEWPORT =
        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
    private const val STYLE_OPEN = "<style>"

    // Removes the default margin and padding of html and body.
    private const val STYLE_RESET = "html,body{margin:0;padding:0}"

    // Media scales down to the available width.
    private const val STYLE_MEDIA_FIT = "img,video,svg,canvas{max-width:100%;height:auto}"

    /**
     * display:block avoids the inline baseline gap under the iframe, and max-width keeps it within
     * the viewport width.
     */
    private const val STYLE_IFRAME_FIT = "iframe{display:block;max-width:100%}"
    private const val STYLE_CLOSE = "</style>"
    private const val HEAD_CLOSE_BODY_OPEN = "</head><body>"
    private const val ROOT_CLOSE = "</div>"
    private const val BODY_HTML_CLOSE = "</body></html>"
}
