/*
 * Compares Piano container selectors after normalising them: trimming whitespace, stripping
 * leading '#' and '.' characters and lowercasing.
 */
package it.rcs.corriere.core.piano.composer

object PianoSelectorMatching {

    private const val FAMILY_SEPARATOR = "_"

    fun normalizeSelector(selector: String): String =
        selector.trim().trimStart('#', '.').lowercase()

    fun normalizedOrNull(selector: String?): String? =
        selector?.let(::normalizeSelector)?.takeIf { it.isNotBlank() }

    fun matches(
        containerSelector: String?,
        expectedSelectors: Set<String>,
        familyPrefixes: Set<String> = emptySet()
    ): Boolean {
        // This check is permissive: with no expected selectors and no families, every container
        // matches. The next line also counts a null or blank container as a match.
        if (expectedSelectors.isEmpty() && familyPrefixes.isEmpty()) return true
        if (containerSelector.isNullOrBlank()) return true
        val normalizedContainer = normalizeSelector(containerSelector)
        return expectedSelectors.any { normalizeSelector(it) == normalizedContainer } ||
            belongsToFamily(containerSelector, familyPrefixes)
    }

    fun belongsToFamily(
        containerSelector: String?,
        familyPrefixes: Set<String>
    ): Boolean {
        if (familyPrefixes.isEmpty()) return false
        val normalizedContainer = normalizedOrNull(containerSelector) ?: return false
        return familyPrefixes.any { family ->
            val normalizedFamily = normalizeSelector(family)
            // For example, family "piano_web_view" matches "#Piano_Web_View_upselling", which
            // normalises to "piano_web_view_upselling". It does not match "piano_web_viewx",
            // because the "_" separator is required.
            normalizedContainer == normalizedFamily ||
                normalizedContainer.startsWith(normalizedFamily + FAMILY_SEPARATOR)
        }
    }
}
