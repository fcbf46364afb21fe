package it.rcs.corriere.core.domain.text

private val NAMED_HTML_ENTITY_REGEX = Regex("""&([A-Za-z][A-Za-z0-9]*);""")

/**
 * Lowercases named HTML entities whose lowercase name is in
 * [CASE_NORMALIZED_HTML_ENTITY_NAMES], for example `&Nbsp;` becomes `&nbsp;`.
 * Other entities are left untouched.
 */
internal fun String.normalizeHtmlEntityCase(): String {
    // With no ampersand there can be no entity, so the same instance is returned without running
    // the regex.
    if ('&' !in this) return this

    return NAMED_HTML_ENTITY_REGEX.replace(this) { match ->
        val entityName = match.groupValues[1].lowercase()
        // Only names from the decode map are lowercased, so `&Foo;` stays as written.
        if (entityName in CASE_NORMALIZED_HTML_ENTITY_NAMES) {
            "&$entityName;"
        } else {
            match.value
        }
    }
}
