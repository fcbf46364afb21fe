/*
 * Turns a URL string into a classification in stages: classify parses it with java.net.URI and
 * checks the scheme and host, classifyPath checks for the giochi prefix, then
 * classifyGiochiSegments and classifyChallengeSegments each drop the segment they consumed and
 * pass the rest on. The only state is the injected host allowlist.
 */
package it.rcs.corriere.core.domain.giochi.piano

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Classifies a Giochi Piano URL as a piano page identity — [GiochiPianoPage.Home], a game at
 * `/giochi/<path>/`, or [GiochiPianoPage.Excluded].
 */
class GiochiPianoPageClassifier(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
) {

    /**
     * @param url absolute URL to classify; null or blank → [GiochiPianoPageClassification.NoPage].
     */
    fun classify(url: String?): GiochiPianoPageClassification {
        if (url.isNullOrBlank()) return GiochiPianoPageClassification.NoPage
        // The URL is trimmed before parsing, so surrounding whitespace never causes a Malformed
        // result.
        val uri = try {
            URI(url.trim())
        } catch (e: URISyntaxException) {
            // Falls back to the exception's string form when it has no message, so reason is never
            // null.
            return GiochiPianoPageClassification.Malformed(reason = e.message ?: e.toString())
        }
        if (uri.scheme.equals(ABOUT_SCHEME, ignoreCase = true)) {
            return GiochiPianoPageClassification.NoPage
        }
        // A parsed URL that is relative, not https, or on a host the allowlist rejects is still
        // reported as a navigation, wrapped as Page(Excluded).
        val page = if (uri.isCorriereHttpsUri()) classifyPath(uri.path) else GiochiPianoPage.Excluded
        return GiochiPianoPageClassification.Page(page)
    }

    private fun URI.isCorriereHttpsUri(): Boolean =
        isAbsolute &&
            scheme.equals(HTTPS_SCHEME, ignoreCase = true) &&
            allowlist.matches(host)

    private fun classifyPath(path: String?): GiochiPianoPage {
        // Empty segments from leading, trailing or doubled slashes are dropped and the rest are
        // lowercased, so "/GIOCHI//x/" gives ["giochi", "x"].
        val segments = (path ?: "")
            .split(GiochiPianoConstants.PATH_SEPARATOR)
            .filter { it.isNotBlank() }
            .map { it.lowercase(Locale.ROOT) }
        if (segments.firstOrNull() != GIOCHI_SEGMENT) return GiochiPianoPage.Excluded
        return classifyGiochiSegments(segments.drop(1))
    }

    private fun classifyGiochiSegments(segments: List<String>): GiochiPianoPage {
        // Only the first segment after giochi names the game, so "/giochi/x/y" gives Game("x"),
        // and a bare "/giochi" gives Home.
        val first = segments.firstOrNull() ?: return GiochiPianoPage.Home
        if (first in EXCLUDED_FIRST_SEGMENTS) return GiochiPianoPage.Excluded
        if (first == CHALLENGE_SEGMENT) {
            return classifyChallengeSegments(segments.drop(1))
        }
        return GiochiPianoPage.Game(path = first)
    }

    private fun classifyChallengeSegments(segments: List<String>): GiochiPianoPage {
        val challengeId = segments.firstOrNull() ?: return GiochiPianoPage.Excluded
        if (challengeId in EXCLUDED_CHALLENGE_SEGMENTS) return GiochiPianoPage.Excluded
        // For example, "/giochi/sfida/42/ranking" is Excluded, while "/giochi/sfida/42" gives
        // Game("sfida/42").
        if (segments.getOrNull(1) == RANKING_SEGMENT) return GiochiPianoPage.Excluded
        return GiochiPianoPage.Game(path = "$CHALLENGE_SEGMENT/$challengeId")
    }

    private companion object {
        /** Segment name for the challenge subtree; not a game slug. */
        const val CHALLENGE_SEGMENT = "sfida"

        const val ABOUT_SCHEME = "about"
        const val HTTPS_SCHEME = "https"
        val GIOCHI_SEGMENT = "giochi"
        const val RANKING_SEGMENT = "ranking"
        val EXCLUDED_FIRST_SEGMENTS: Set<String> = setOf("news", "abbonati", "statistics")
        val EXCLUDED_CHALLENGE_SEGMENTS: Set<String> = setOf("nickname")
    }
}
