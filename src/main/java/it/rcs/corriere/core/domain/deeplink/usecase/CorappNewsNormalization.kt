package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Normalized form of a `corappnews://` deep link.
 */
sealed interface CorappNewsNormalization {
    /** Route that maps directly to an absolute content URL. */
    data class CanonicalUrl(val url: String) : CorappNewsNormalization

    /** Main-site home. */
    data object Homepage : CorappNewsNormalization

    /** Main-site section identified by [sectionId]. */
    data class Section(val sectionId: String) : CorappNewsNormalization

    /** Showcase route (`vetrina/…?tag=…&extraPianoParam=…`). */
    data class Showcase(
        val catalog: String?,
        val tag: String?,
        val extraPianoParam: String?,
    ) : CorappNewsNormalization
}
