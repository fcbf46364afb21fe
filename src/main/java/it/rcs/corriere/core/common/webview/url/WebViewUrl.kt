package it.rcs.corriere.core.common.webview.url

/**
 * Dependency-free URL scheme/host extraction for the WebView URL policies.
 * Pure string logic, so it runs on the plain JVM.
 */
public object WebViewUrl {

    private const val SCHEME_SEPARATOR = "://"
    private const val USER_INFO_SEPARATOR = '@'
    private const val PORT_SEPARATOR = ':'
    private const val IPV6_OPEN = '['
    private const val IPV6_CLOSE = ']'
    private const val QUERY_START = '?'
    private const val FRAGMENT_START = '#'

    /**
     * Authority terminators WHATWG treats as such for special schemes (http/https): the authority
     * ends at `/` , `\` , `?` or `#` — so a `\`-containing URL resolves to its real host.
     */
    private val AUTHORITY_TERMINATORS = charArrayOf('/', '\\', '?', '#')

    /** RFC 3986 scheme grammar: starts with a letter, then `[A-Za-z0-9+.-]`. */
    private val SCHEME_REGEX = Regex("""[a-zA-Z][a-zA-Z0-9+.\-]*""")

    /** Characters removed from the URL before parsing. */
    private val STRIPPED_CHARS: Set<Char> = setOf('\t', '\n', '\r')

    /** The URL scheme as written, or null when absent or not RFC-compliant. */
    public fun schemeOf(url: String): String? {
        // Tab/LF/CR are stripped first, so a scheme split by a newline still parses.
        val normalized = normalize(url)
        val separator = normalized.indexOf(SCHEME_SEPARATOR)
        // Absent "://" or an empty scheme ("://h") gives null, so "mailto:a" has no scheme here.
        if (separator <= 0) return null
        val scheme = normalized.substring(0, separator)
        // Case is kept as written. Callers that compare schemes fold case themselves.
        return scheme.takeIf { SCHEME_REGEX.matches(it) }
    }

    /**
     * The URL host, or null when there is no hierarchical authority
     * (non-hierarchical `mailto:`/`tel:`/`data:` or schemeless). User-info is dropped, a bracketed
     * IPv6 host keeps its brackets.
     *
     * The authority ends at `/`, `\`, `?` or `#` — whichever comes
     * first (see [AUTHORITY_TERMINATORS]) — so a `\`-separated path is not folded into the host.
     */
    public fun hostOf(url: String): String? {
        val normalized = normalize(url)
        val separator = normalized.indexOf(SCHEME_SEPARATOR)
        if (separator <= 0) return null
        val scheme = normalized.substring(0, separator)
        if (!SCHEME_REGEX.matches(scheme)) return null
        val authorityStart = separator + SCHEME_SEPARATOR.length
        // The search starts after "://" so the separator's own slashes are not taken as
        // terminators.
        val terminator = normalized.indexOfAny(AUTHORITY_TERMINATORS, authorityStart)
        val authorityEnd = if (terminator < 0) normalized.length else terminator
        val authority = normalized.substring(authorityStart, authorityEnd)
        return hostFromAuthority(authority)
    }

    /**
     * The raw URL query of the normalized URL, or null when absent. No percent-encoding or
     * `+`/space decoding is applied. Only the query (between the first `?` and the fragment) is
     * returned, the fragment is dropped.
     */
    public fun rawQueryOf(url: String): String? {
        val normalized = normalize(url)
        val fragmentIndex = normalized.indexOf(FRAGMENT_START)
        val end = if (fragmentIndex < 0) normalized.length else fragmentIndex
        val queryIndex = normalized.indexOf(QUERY_START)
        // Only the first '?' counts. If it falls at or after the fragment start, as in "a#b?c",
        // there is no query.
        if (queryIndex < 0 || queryIndex >= end) return null
        return normalized.substring(queryIndex + 1, end)
    }

    /**
     * The normalized URL with its fragment and query removed, so `#hash`/`?param` variants of the
     * same page collapse to one identity.
     */
    public fun withoutQueryAndFragment(url: String): String {
        val s = normalize(url)
        val cut = s.indexOfAny(QUERY_OR_FRAGMENT_START)
        return if (cut < 0) s else s.substring(0, cut)
    }

    /**
     * A case-insensitive target key for identity comparison: scheme + authority (case-folded, default
     * `:80`/`:443` port stripped) + the **raw** remainder, fragment and query removed. The path, the
     * userinfo and any percent-encoding are preserved verbatim, so only case and a default port can
     * fold two targets together — `/Articolo/demo` ≠ `/articolo/demo`, `/it` ≠ `/en`, `%2F` ≠ `/`,
     * `user:pass@h` ≠ `h`.
     */
    internal fun targetKeyOf(url: String): String {
        val s = withoutQueryAndFragment(url)
        // Schemeless input is returned as-is, minus query and fragment.
        val scheme = schemeOf(s) ?: return s
        val lower = scheme.lowercase()
        val authorityStart = s.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length
        val terminator = s.indexOfAny(AUTHORITY_TERMINATORS, authorityStart)
        val authorityEnd = if (terminator < 0) s.length else terminator
        val authority = s.substring(authorityStart, authorityEnd).lowercase()
        val port = DEFAULT_PORT_SUFFIXES[lower] ?: ""
        val folded = authority.removeSuffix(port)
        val rest = s.substring(authorityEnd)
        return "$lower://$folded$rest"
    }

    private val QUERY_OR_FRAGMENT_START = charArrayOf(QUERY_START, FRAGMENT_START)
    private val DEFAULT_PORT_SUFFIXES = mapOf("https" to ":443", "http" to ":80")

    private fun hostFromAuthority(authority: String): String? {
        // Splits at the last '@', so a userinfo containing '@' is dropped whole. Without '@' the
        // authority is kept.
        var host = authority.substringAfterLast(USER_INFO_SEPARATOR)
        if (host.startsWith(IPV6_OPEN)) {
            val end = host.indexOf(IPV6_CLOSE)
            // Anything after ']' (the port) is dropped, e.g. "[::1]:8080" becomes "[::1]". Without
            // ']' the text is kept unchanged.
            if (end >= 0) host = host.substring(0, end + 1)
        } else {
            // "h:8080" becomes "h". An unbracketed IPv6 literal would be cut at its first colon.
            host = host.substringBefore(PORT_SEPARATOR)
        }
        return host.takeIf { it.isNotBlank() }
    }

    /**
     * Strips tab/LF/CR anywhere, then trims surrounding whitespace. Internal spaces are preserved.
     */
    private fun normalize(url: String): String =
        buildString {
            // Removal happens before trim, so internal spaces survive but a tab between spaces is
            // collapsed.
            for (char in url) if (char !in STRIPPED_CHARS) append(char)
        }.trim()
}
