package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkUriParsing
import it.rcs.corriere.core.domain.deeplink.usecase.PodcastAppLeafUrlCanonicalizer
import java.util.Locale

/**
 * Podcast-series-URL helpers.
 *
 * Canonicalization itself is delegated to [PodcastAppLeafUrlCanonicalizer].
 */
object PodcastSeriesUrl {

  /** Lowercase path fragment that marks a podcast-series detail URL. */
  private const val SERIES_DETAIL_PATH = "/podcast/app/serie/detail/"

  // Characters besides ASCII letters and digits that are emitted verbatim in an
  // encoded path segment (none: everything else is percent-encoded).
  private const val UNRESERVED_MARKS = ""
  private val DOT_SEGMENTS = setOf(".", "..")
  private const val PERCENT = '%'
  private const val HEX_DIGITS = "0123456789ABCDEF"

  /**
   * True when [url] parses to a URI with a non-blank host whose lowercased path
   * starts with [SERIES_DETAIL_PATH] followed by a non-empty remainder.
   */
  fun isSeriesUrl(url: String?): Boolean {
    val trimmed = url?.trim()?.takeIf { it.isNotEmpty() } ?: return false
    val uri = DeepLinkUriParsing.parseUri(trimmed) ?: return false
    if (uri.host.isNullOrBlank()) return false
    val path = uri.path?.lowercase(Locale.ROOT) ?: return false
    if (!path.startsWith(SERIES_DETAIL_PATH)) return false
    return path.removePrefix(SERIES_DETAIL_PATH).trim(*charArrayOf()).isNotEmpty()
  }

  /**
   * Canonicalize [url]. Returns the input unchanged when it is not a series URL
   * so callers can feed any deep link through without pre-validating.
   */
  fun canonicalize(url: String): String = canonicalizeOrNull(url) ?: url

  /**
   * Canonicalize [url], or `null` when it is not a podcast-series URL
   * (see [isSeriesUrl]).
   */
  fun canonicalizeOrNull(url: String?): String? {
    if (!isSeriesUrl(url)) return null
    return PodcastAppLeafUrlCanonicalizer.canonicalize(url.orEmpty().trim())
  }

  /**
   * Build the podcast-series URL from a bare series [slug] and a [baseUrl].
   *
   * @param baseUrl the origin the series path is appended to; surrounding
   *   whitespace is trimmed.
   * @param slug the bare series slug; whitespace is trimmed and it is
   *   percent-encoded as a single path segment.
   * @return the canonical series URL, or `null` when [baseUrl] or [slug] is blank,
   *   or [slug] is a dot segment.
   */
  fun fromSlug(baseUrl: String, slug: String?): String? {
    val origin = baseUrl.trim().trimEnd(*charArrayOf()).takeIf { it.isNotEmpty() } ?: return null
    val cleanSlug = slug?.trim()?.takeIf { it.isNotEmpty() && it !in DOT_SEGMENTS } ?: return null
    // Percent-encode the slug so reserved characters cannot introduce
    // path/query/fragment structure; path traversal (`.`/`..`) is rejected above.
    val derived = "$origin$SERIES_DETAIL_PATH${encodeSegment(cleanSlug)}"
    return PodcastAppLeafUrlCanonicalizer.canonicalize(derived)
  }

  /**
   * Pick the first candidate that is a series URL (see [isSeriesUrl]) and return
   * it in canonical form, or as it is when it cannot be canonicalized.
   *
   * @return the series URL, or `null` when no candidate qualifies.
   */
  fun firstCanonical(candidates: List<String?>): String? {
    val match = candidates.firstOrNull { isSeriesUrl(it) } ?: return null
    return canonicalizeOrNull(match) ?: match
  }

  private fun encodeSegment(segment: String): String = buildString {
    segment.toByteArray(Charsets.UTF_8).forEach { byte ->
      val code = byte.toInt() and 0xFF
      val c = code.toChar()
      when {
        c.isAsciiLetterOrDigit() || c in UNRESERVED_MARKS -> append(c)
        else -> append(PERCENT).append(HEX_DIGITS[code shr 4]).append(HEX_DIGITS[code and 0x0F])
      }
    }
  }

  private fun Char.isAsciiLetterOrDigit(): Boolean =
    this in 'a'..'z' || this in 'A'..'Z' || this in '0'..'9'
}
