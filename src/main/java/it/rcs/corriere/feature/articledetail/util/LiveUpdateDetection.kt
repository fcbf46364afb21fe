/*
 * Detects blocks that start a live update and splits them into time, date, title and body. A block
 * counts when it carries a parsed liveUpdate or its normalized HTML matches the header pattern;
 * content prefers the parsed value and otherwise falls back to pattern parsing of the HTML.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.text.decodeHtmlEntities

fun isLiveUpdateStart(block: ArticleBlock): Boolean =
    block is ArticleBlock.TextHtml &&
        (block.liveUpdate != null ||
            LiveUpdateMarkers.HEADER_REGEX.find(normalizeLiveUpdateHtml(block.html)) != null)

fun liveUpdateStartFlags(blocks: List<ArticleBlock>): List<Boolean> =
    blocks.map { isLiveUpdateStart(it) }

/**
 * Turns both the &nbsp; entity and the U+00A0 character into plain spaces and trims the start, so
 * the header and title patterns see uniform text.
 */
private fun normalizeLiveUpdateHtml(html: String): String =
    html.replace("&nbsp;", " ")
        .replace('\u00a0', ' ')
        .trimStart()

fun liveUpdateContentOf(block: ArticleBlock.TextHtml): LiveUpdateContent {
    val parsed = block.liveUpdate
    if (parsed != null) {
        return LiveUpdateContent(
            time = parsed.hour,
            date = parsed.date,
            title = parsed.title,
            bodyHtml = parsed.body
        )
    }
    return parseLiveUpdateContent(block.html)
}

fun parseLiveUpdateContent(html: String): LiveUpdateContent {
    val normalized = normalizeLiveUpdateHtml(html)
    // Without a header match the original HTML becomes the whole body and the other fields stay
    // empty.
    val headerMatch = LiveUpdateMarkers.HEADER_REGEX.find(normalized)
        ?: return LiveUpdateContent("", "", "", html)

    return LiveUpdateContent(
        time = headerMatch.extract(HEADER_GROUP_TIME),
        date = headerMatch.extract(HEADER_GROUP_DATE),
        title = extractLiveUpdateTitle(normalized),
        bodyHtml = extractLiveUpdateBody(html)
    )
}

private fun extractLiveUpdateTitle(normalizedHtml: String): String {
    val titleMatch = LiveUpdateMarkers.TITLE_REGEX.find(normalizedHtml) ?: return ""
    val rawTitle = titleMatch.groupValues[TITLE_GROUP]
    return LiveUpdateMarkers.HTML_TAG_REGEX.replace(rawTitle, "").decodeHtmlEntities().trim()
}

/**
 * Works on the raw HTML: cuts after the first h2 close tag, or failing that the first br; with
 * neither the body is empty.
 */
private fun extractLiveUpdateBody(html: String): String {
    val boundary = LiveUpdateMarkers.H2_CLOSE_REGEX.find(html)
        ?: LiveUpdateMarkers.BR_REGEX.find(html)
        ?: return ""

    return html.substring(boundary.range.last + 1)
        .stripLeadingBreaks()
}

// Skips leading whitespace and <br> tags.
private fun String.stripLeadingBreaks(): String {
    var start = 0
    while (start < length && this[start].isWhitespace()) start++
    while (start < length) {
        // matchAt needs a br exactly at start, so the loop stops at the first other content.
        val match = LiveUpdateMarkers.BR_REGEX.matchAt(this, start) ?: break
        start = match.range.last + 1
        while (start < length && this[start].isWhitespace()) start++
    }
    return substring(start)
}

private fun MatchResult.extract(groupIndex: Int): String =
    groupValues[groupIndex].trim()

private const val HEADER_GROUP_TIME = 1
private const val HEADER_GROUP_DATE = 2
private const val TITLE_GROUP = 1
