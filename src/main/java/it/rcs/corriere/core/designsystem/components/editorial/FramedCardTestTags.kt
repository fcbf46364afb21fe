/*
 * Groups fixed, mutually distinct string constants to be used as Compose test tags, so UI tests
 * can find each structural card element by a stable identifier.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/** [androidx.compose.ui.platform.testTag] degli elementi strutturali di [FramedCard], per i test. */
object FramedCardTestTags {
    const val Root: String = "framed-card-root"
    const val Cornice: String = "framed-card-cornice"
    const val TestatinaGrafica: String = "framed-card-testatina"
    const val Baffetto: String = "framed-card-baffetto"
    const val TopFiletto: String = "framed-card-top-filetto"
    const val CenterLabel: String = "framed-card-center-label"
    const val Title: String = "framed-card-title"
    const val MediaBlock: String = "framed-card-media-block"
    const val BookmarkButton: String = "framed-card-bookmark"
    const val AudioButton: String = "framed-card-audio"
    /**
     * If several related items carry this single tag, tests must select among all nodes matching
     * it.
     */
    const val RelatedItem: String = "framed-card-related-item"
}
