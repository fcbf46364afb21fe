/*
 * Page attributes kept as one value; every field has a default, so the companion can offer shared
 * preset instances.
 */
package it.rcs.corriere.core.domain.piano.model

data class PianoPageContext(
    val section: String? = null,
    val pageType: String? = null,
    val subSection: String? = null,
    val isHomepage: Boolean = false,
    val contentTier: String? = null,
    val neutral: Boolean = false,
) {
    companion object {
        /**
         * Equal to any PianoPageContext() built with no arguments, because data classes compare
         * field by field.
         */
        val EMPTY = PianoPageContext()
        val NEUTRAL = PianoPageContext(neutral = true)
    }
}
