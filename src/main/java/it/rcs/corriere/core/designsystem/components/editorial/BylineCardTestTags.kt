/*
 * Constant tag strings, all prefixed byline-card-, let Compose tests find each part of the byline
 * card, from its root and author row to the audio and bookmark buttons.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/** Stable semantics hooks consumed by BylineCard Compose tests. */
internal object BylineCardTestTags {
    const val Root = "byline-card-root"
    const val AuthorRow = "byline-card-author-row"
    const val AuthorCutout = "byline-card-author-cutout"
    const val Title = "byline-card-title"
    const val Baffetto = "byline-card-baffetto"
    /**
     * The section label has a separate tag for each of its two lines, so tests can check each line
     * on its own.
     */
    const val SectionLabelLine1 = "byline-card-label-line-1"
    const val SectionLabelLine2 = "byline-card-label-line-2"
    const val AudioButton = "byline-card-audio"
    const val BookmarkButton = "byline-card-bookmark"
}
