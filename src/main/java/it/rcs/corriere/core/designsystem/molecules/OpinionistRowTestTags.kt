/*
 * Tag strings that tests use to find an opinionist row and its audio and bookmark actions.
 */
package it.rcs.corriere.core.designsystem.molecules

object OpinionistRowTestTags {
    const val Root = "opinionist-row-root"
    const val AudioAction = "opinionist-row-audio"
    const val BookmarkAction = "opinionist-row-bookmark"
}
