package it.rcs.corriere.core.designsystem.components.editorial

// Substitutes the editorial CSS classes the title HTML carries (`has-text-primary` /
// `has-text-black` painting ink; `is-underline` drawing an underline) with inline
// equivalents: a `color:` declaration in `style="…"` and a `<u>` wrapper.

private const val SPAN_TAG_HINT = "<span"
private const val ANCHOR_TAG_HINT = "<a"
private const val COLOR_STYLE_PREFIX = "color:"
private const val DOUBLE_QUOTE = '"'
private const val SINGLE_QUOTE = '\''

// Matches an entire `<span …>…</span>` element, including one level of nested spans;
// attributes are parsed from group 1, the inner markup (with its own spans rewritten) from group 2.
private val SPAN_REGEX =
    Regex(
        "<span\\b([^>]*)>((?:<span\\b[^>]*>(?:(?!</?span\\b).)*?</span>|(?!</?span\\b).)*?)</span>",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
    )

// Same shape for an entire `<a …>…</a>` element.
private val ANCHOR_REGEX =
    Regex("<a\\b([^>]*)>(.*?)</a>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

// Quoted `class` / `style` attributes: group 1 is the quote character, group 2 the value.
private val CLASS_ATTR_REGEX =
    Regex("class\\s*=\\s*([\"'])(.*?)\\1", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

private val STYLE_ATTR_REGEX =
    Regex("style\\s*=\\s*([\"'])(.*?)\\1", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

private val WHITESPACE_REGEX = Regex("\\s+")

/**
 * Returns [html] with the color/underline editorial CSS classes on `<span>` and `<a>` elements
 * translated to inline equivalents: a primary/black class becomes a `color:` declaration (merged
 * into a span's existing `style="…"`, or carried by an inner `<span>` around a link's content),
 * and `is-underline` wraps the element's content in `<u>`. Elements carrying none of these
 * classes, or whose attributes have unbalanced quotes, are left untouched; if the rewrite fails,
 * [html] is returned unchanged.
 *
 * When an element carries both `has-text-primary` and `has-text-black`, the primary color wins.
 */
internal fun rewriteTitleHtmlClasses(html: String, colors: TitleHtmlColors): String {
  // Fast path: nothing to rewrite without a span or link tag.
  if (!html.contains(SPAN_TAG_HINT, ignoreCase = true) && !html.contains(ANCHOR_TAG_HINT, ignoreCase = true)) return html
  // Any failure falls back to the unrewritten title.
  return runCatching {
    // Spans are rewritten first. The inner span that a link rewrite adds has no class, so it is
    // never restyled.
    val afterSpans = SPAN_REGEX.replace(html) { match -> rewriteSpan(match, colors) }
    ANCHOR_REGEX.replace(afterSpans) { match -> rewriteAnchor(match, colors) }
  }.getOrDefault(html)
}

private fun rewriteSpan(match: MatchResult, colors: TitleHtmlColors): String {
  val attributes = match.groupValues[1]
  val body = SPAN_REGEX.replace(match.groupValues[2]) { inner -> rewriteSpan(inner, colors) }
  val bodyRange = match.groups[2]!!.range
  val styling = resolveStyling(attributes, colors)
    ?: return match.value.replaceRange(bodyRange.first - match.range.first, bodyRange.last + 1 - match.range.first, body)
  val injected = styling.colorHex?.let { hex -> injectColor(attributes, hex) } ?: attributes
  val content = if (styling.underline) wrapInUnderline(body) else body
  // Rebuilt tags are lowercase even when the source was `<SPAN`. Unstyled matches keep their
  // original tag text through match.value.
  return "$SPAN_TAG_HINT$injected>$content</span>"
}

private fun rewriteAnchor(match: MatchResult, colors: TitleHtmlColors): String {
  val attributes = match.groupValues[1]
  val styling = resolveStyling(attributes, colors) ?: return match.value
  val body = match.groupValues[2]
  // The link's attributes stay untouched; the color rides on an inner span around its content.
  val colored = styling.colorHex?.let { hex -> "<span ${colorStyleAttribute(hex)}>$body</span>" } ?: body
  // The underline wraps the color span: `<u><span style="color:#123456">text</span></u>`.
  val content = if (styling.underline) wrapInUnderline(colored) else colored
  return "$ANCHOR_TAG_HINT$attributes>$content</a>"
}

private fun resolveStyling(attributes: String, colors: TitleHtmlColors): TitleHtmlStyling? {
  // An unbalanced quote makes the attribute boundaries ambiguous, so such elements stay unchanged.
  if (!hasBalancedQuotes(attributes)) return null
  return CLASS_ATTR_REGEX.find(attributes)?.groupValues?.get(2)?.let { classValue ->
    val tokens = WHITESPACE_REGEX.split(classValue)
    val colorHex = resolveColorHex(tokens, colors)
    val underline = TitleHtmlCssClass.UNDERLINE in tokens
    // This returns null from resolveStyling itself, not just from the lambda.
    if (colorHex == null && !underline) return null
    TitleHtmlStyling(colorHex, underline)
  }
}

// True when every opened quote in the attribute string is closed again.
private fun hasBalancedQuotes(attributes: String): Boolean {
  var openQuote: Char? = null
  for (c in attributes) {
    if (openQuote != null) {
      // A quote of the other kind inside an open value is ignored, so `title="it's"` counts as
      // balanced.
      if (c == openQuote) openQuote = null
    } else if (c == DOUBLE_QUOTE || c == SINGLE_QUOTE) {
      openQuote = c
    }
  }
  return openQuote == null
}

private fun colorStyleAttribute(colorHex: String): String = "style=\"$COLOR_STYLE_PREFIX$colorHex\""

private fun wrapInUnderline(inner: String): String = "<u>$inner</u>"

private fun resolveColorHex(classTokens: List<String>, colors: TitleHtmlColors): String? =
  when {
    TitleHtmlCssClass.TEXT_PRIMARY in classTokens -> colors.primaryHex
    TitleHtmlCssClass.TEXT_BLACK in classTokens -> colors.blackHex
    else -> null
  }

// Appends the color declaration to an existing `style` attribute, or adds one.
private fun injectColor(attributes: String, colorHex: String): String {
  val declaration = "$COLOR_STYLE_PREFIX$colorHex"
  // With no style attribute, one is appended: ` class="x"` becomes ` class="x"
  // style="color:#123456"`.
  val styleMatch = STYLE_ATTR_REGEX.find(attributes) ?: return "$attributes ${colorStyleAttribute(colorHex)}"
  val quote = styleMatch.groupValues[1]
  // The trailing `;` is trimmed, so `font-weight:bold; ` merges to
  // `font-weight:bold;color:#123456` without a doubled separator.
  val existing = styleMatch.groupValues[2].trim().trimEnd(';')
  val merged = if (existing.isNotBlank()) "$existing;$declaration" else declaration
  // Only the first style attribute is rewritten, and it keeps its original quote character.
  return attributes.replaceRange(styleMatch.range, "style=$quote$merged$quote")
}
