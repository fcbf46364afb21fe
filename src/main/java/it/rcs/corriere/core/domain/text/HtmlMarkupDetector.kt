package it.rcs.corriere.core.domain.text

/**
 * A letter or slash must follow `<`, so `a < b` and `<3` are not treated as tags.
 */
private val HTML_TAG_REGEX = Regex("""<[a-zA-Z/][^>]*>""")
/**
 * Also folds newlines, tabs and decoded `&nbsp;` spaces into a single space.
 */
private val WHITESPACE_RUN_REGEX = Regex("""\s+""")
private const val TAG_REPLACEMENT = " "

/**
 * Returns `true` when the string contains a recognisable HTML tag pattern such as
 * `<p>`, `</a>`, `<br/>` or `<strong style="...">`.
 */
internal fun String.containsHtmlTag(): Boolean = HTML_TAG_REGEX.containsMatchIn(this)

/**
 * Converts HTML fragments to plain text.
 *
 * Tags are replaced with spaces before entity decoding so adjacent words remain readable;
 * whitespace runs are then collapsed to a single space and the result is trimmed.
 */
internal fun String.htmlToPlainText(): String = replace(HTML_TAG_REGEX, TAG_REPLACEMENT)
    .decodeHtmlEntities()
    .replace(WHITESPACE_RUN_REGEX, " ")
    .trim()
