/*
 * Maps raw catalog names to canonical names, folding one legacy alias.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

object VetrinaCatalogAliases {

    private const val LEGACY_CORRIERE_APP_NEWS = "corriereappnews"

    private val ALIAS_TO_CANONICAL = mapOf(
        LEGACY_CORRIERE_APP_NEWS to "appnews",
    )

    fun canonical(rawCatalog: String?): String? {
        val trimmed = rawCatalog?.trim()?.takeIf(String::isNotBlank) ?: return null
        // Lookup is case-insensitive: " CorriereAppNews " gives "appnews", while unknown names
        // return trimmed with their case kept.
        return ALIAS_TO_CANONICAL[trimmed.lowercase()] ?: trimmed
    }
}
