package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Mappatura suffisso → tag Vetrina per Piano.
 * I suffissi con mapping esplicito diventano il solo valore di `tag`; gli altri restano in `extraPianoParam`.
 */
object VetrinaSuffixTags {

    private const val LEGACY_SUFFIX_UPSELLING = "upselling"

    private val SUFFIX_TO_TAG = mapOf(
        LEGACY_SUFFIX_UPSELLING to "vetrina-upselling",
    )

    fun resolve(
        rawSuffix: String?,
        explicitTag: String? = null,
    ): VetrinaSuffixResolution {
        val normalizedSuffix = rawSuffix?.trim()?.takeIf(String::isNotBlank)
        val normalizedTag = explicitTag?.trim()?.takeIf(String::isNotBlank)
        // An explicit tag always wins, and the suffix stays in extraPianoParam even when it has
        // its own mapping.
        if (normalizedTag != null) {
            return VetrinaSuffixResolution(tag = normalizedTag, extraPianoParam = normalizedSuffix)
        }

        // For example, " Upselling " gives tag "vetrina-upselling" and no extra param; a null
        // suffix leaves both null.
        val mappedTag = SUFFIX_TO_TAG[normalizedSuffix?.lowercase()]
        val extraParam = if (mappedTag != null) null else normalizedSuffix
        return VetrinaSuffixResolution(tag = mappedTag, extraPianoParam = extraParam)
    }
}
