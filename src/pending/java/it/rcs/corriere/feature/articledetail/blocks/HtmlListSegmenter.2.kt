package it.rcs.corriere.feature.articledetail.blocks

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Trims leading / trailing runs of whitespace and `<br>` tags from [text]
 * (paragraph or heading). [trimStart] removes the leading run; [trimEnd]
 * removes the trailing one.
 */
private fun trimHeadingBoundaries(
    text: String,
    trimStart: Boolean = false,
    trimEnd: Boolean = false,
): String {
    var result = text
    if (trimStart) result = LEADING_BREAKS_REGEX.replace(result, "")
    if (trimEnd) result = TRAILING_BREAKS_REGEX.replace(result, "")
    return result
}

/**
 * Matches the whole run at once, including `<br>`, `<br/>` and `<br />` in any letter case, so
 * `<BR>` is stripped too.
 */
private val LEADING_BREAKS_REGEX = Regex("^(?:\\s|<br\\s*/?>)+", RegexOption.IGNORE_CASE)

private val TRAILING_BREAKS_REGEX = Regex("(?:\\s|<br\\s*/?>)+$", RegexOption.IGNORE_CASE)
