package it.rcs.corriere.core.domain.notifications

import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.TopicItem
import it.rcs.corriere.core.domain.notifications.model.signatureItems
import java.text.Normalizer

/**
 * Pure, platform-agnostic heuristic that maps a Notifica's author signature onto a
 * [TopicItem] inside the catalogue's signature items.
 *
 * The author can be given two ways:
 *  1. An `authorExternalId` that matches `TopicItem.externalId` exactly.
 *  2. A free-text signature string like `"Di Mario Rossi"`.
 *
 * Resolution order:
 *  - Try exact id match first.
 *  - Fall back to a case-insensitive, accent-folded, whitespace-collapsed comparison
 *    of each author in the signature against `TopicItem.name`.
 *  - Return `null` when nothing matches.
 */
object FirmaMatcher {

    /** Free-text author-signature prefix that some Notifiche carry verbatim. */
    const val AUTHOR_PREFIX = "di "

    /**
     * Separators of a multi-author signature (e.g. `"Di Mario Rossi / Laura Bianchi"`,
     * `"Mario Rossi e Laura Bianchi"`, or `"Mario Rossi, Laura Bianchi"`).
     */
    private const val CO_AUTHOR_SLASH = "/"
    private const val CO_AUTHOR_COMMA = ","
    private const val CO_AUTHOR_SEMICOLON = ";"
    /**
     * Matched only with whitespace on both sides (see AUTHOR_SEPARATORS), so the letter e inside a
     * name such as "verdi" never splits it.
     */
    private const val CO_AUTHOR_CONJUNCTION = "e" // " e "

    private val MULTIPLE_SPACES = Regex("\\s+")
    /**
     * NFD splits accented letters into base plus combining marks, e.g. "è" into "e" and U+0300;
     * \p{Mn} then drops those marks.
     */
    private val DIACRITICAL_MARKS = Regex("\\p{Mn}+")

    /**
     * Separator classes recognised between authors in a multi-author signature.
     * - Punctuation separators (`/`, `,`, `;`) match with surrounding whitespace so
     *   `"A / B"`, `"A/B"`, and `"A , B"` collapse to the same split.
     * - The single-letter conjunction `e` is matched only when bounded by whitespace
     *   on both sides.
     */
    private val AUTHOR_SEPARATORS = Regex(
        buildList {
            // Example: "mario rossi/laura bianchi e anna verdi" splits into three names; an "e"
            // not surrounded by whitespace stays part of a name.
            add(CO_AUTHOR_SLASH)
            add(CO_AUTHOR_COMMA)
            add(CO_AUTHOR_SEMICOLON)
        }.joinToString("|") { "\\s*" + Regex.escape(it) + "\\s*" } +
            "|\\s+" + Regex.escape(CO_AUTHOR_CONJUNCTION) + "\\s+",
    )

    /**
     * Resolves the signature to the matching [TopicItem] within the catalogue,
     * or `null` when nothing matches. Pure — same inputs always yield the same output.
     *
     * @param authorExternalId Author id, when present.
     * @param signatureText Free-text rendered signature (e.g. `"Di Mario Rossi"`), when present.
     * @param catalogue Catalogue to search.
     */
    fun resolve(
        authorExternalId: String?,
        signatureText: String?,
        catalogue: NotificationTopicsList,
    ): TopicItem? {
        // An empty catalogue returns null before any id or signature work.
        val candidates = catalogue.signatureItems()
        if (candidates.isEmpty()) return null

        // 1. Exact id match.
        authorExternalId?.takeIf { it.isNotBlank() }?.let { uuid ->
            candidates.firstOrNull { it.externalId == uuid }?.let { return it }
        }

        // 2. Normalised name match: split the signature into individual authors and
        //    return the first that lands a hit.
        signatureText?.let(::normalize)?.let { normalised ->
            for (author in splitAuthors(normalised)) {
                // Authors are tried in signature order, so the first author that matches wins over
                // catalogue order; catalogue names get the same normalisation, "di " strip
                // included.
                candidates.firstOrNull { normalize(it.name) == author }
                    ?.let { return it }
            }
        }

        return null
    }

    /**
     * Splits a normalised author signature into individual author names:
     *  1. Split on the recognised multi-author separators (`/`, `,`, `;`, ` e `).
     *  2. Trim each segment, drop blanks and duplicates.
     */
    fun splitAuthors(normalisedSignature: String): List<String> =
        AUTHOR_SEPARATORS.split(normalisedSignature)
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()

    /**
     * Lower-cases, trims, strips a leading `"di "` author-designation prefix, folds
     * diacritics, and collapses internal whitespace. Returns `null` for blank input.
     */
    fun normalize(value: String?): String? {
        if (value == null) return null
        // Lower-casing comes before the prefix check so "Di " and "DI " are stripped too.
        val trimmed = value.trim().lowercase()
        if (trimmed.isEmpty()) return null
        val withoutPrefix = stripAuthorPrefix(trimmed)
        val folded = foldAccents(withoutPrefix)
        // Trimmed again because stripping can expose a space: "di  mario" becomes " mario", then
        // "mario".
        val collapsed = MULTIPLE_SPACES.replace(folded, " ").trim()
        // Input that folds to nothing, e.g. only combining marks, also yields null.
        return collapsed.takeIf { it.isNotBlank() }
    }

    /** Removes a leading `"di "` only — never inside the name itself. */
    fun stripAuthorPrefix(value: String): String =
        if (value.startsWith(AUTHOR_PREFIX)) value.substring(AUTHOR_PREFIX.length) else value

    /** Strips combining diacritical marks after Unicode NFD decomposition. */
    private fun foldAccents(value: String): String =
        Normalizer.normalize(value, Normalizer.Form.NFD).replace(DIACRITICAL_MARKS, "")
}
