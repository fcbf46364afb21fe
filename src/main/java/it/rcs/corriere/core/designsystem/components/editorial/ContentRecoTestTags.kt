/*
 * Gives three fixed tags for content-reco nodes, each distinct and prefixed with content-reco.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tag condivisi del content-reco.
 */
object ContentRecoTestTags {
    const val Root: String = "content-reco-root"
    const val ItemDivider: String = "content-reco-item-divider"
    const val EmptyPlaceholder: String = "content-reco-empty-placeholder"
}
