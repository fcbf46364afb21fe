/*
 * Maps a section id to a SectionResolution. The id is trimmed and lowercased. Known tab aliases
 * become Tab, ebook aliases become Detail with their shared key, and any other id becomes Detail
 * with itself. Null or blank ids give Unresolved.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Pure logic for mapping section identifiers to app navigation targets without
 * Android dependencies.
 */
class SectionDeepLinkResolverLogic {
    fun resolve(sectionId: String?): SectionResolution {
        val id =
            sectionId
                ?.trim()
                ?.lowercase()
                ?.takeIf { it.isNotBlank() }
                ?: return SectionResolution.Unresolved

        // Several aliases collapse to one tab id. For example, " PodCast " normalizes to "podcast"
        // and resolves to Tab("audio").
        KNOWN_TABS[id]?.let { tabId ->
            return SectionResolution.Tab(tabId)
        }

        EBOOK_ALIASES[id]?.let { sectionKey ->
            return SectionResolution.Detail(sectionKey)
        }

        // Unknown ids pass through in lowercased form. For example, " Cronache " yields
        // Detail("cronache").
        return SectionResolution.Detail(id)
    }

    private companion object {
        const val PODCAST_ALIAS = "podcast"

        const val HOMEPAGE_ALIAS = "homepage"

        const val TABS_PORTADA_ALIAS = "tabs-portada"

        const val GIOCHI_ALIAS = "giochi"

        const val FORYOU_ID = "foryou"

        const val PERTE_ALIAS = "perte"

        val KNOWN_TABS =
            mapOf(
                HOMEPAGE_ALIAS to "home",
                TABS_PORTADA_ALIAS to "home",
                "audio" to "audio",
                PODCAST_ALIAS to "audio",
                "video" to "video",
                GIOCHI_ALIAS to "games",
                "games" to "games",
                FORYOU_ID to "foryou",
                PERTE_ALIAS to "foryou",
            )

        /**
         * Both "ebook" and "books" resolve to the same Detail key.
         */
        val EBOOK_ALIASES =
            mapOf(
                "ebook" to "ebook",
                "books" to "ebook",
            )
    }
}
