/*
 * Groups the testTag strings for the follow-prompt placeholder; every value starts with
 * corriere-follow-prompt-empty-state- and ends with a distinct part name.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * `testTag` del placeholder "segui un autore" di `CorriereFollowPromptEmptyState`.
 * Gerarchia `corriere-follow-prompt-empty-state-*`.
 */
public object CorriereFollowPromptEmptyStateTestTags {
    public const val ROOT: String = "corriere-follow-prompt-empty-state-root"
    public const val ICON: String = "corriere-follow-prompt-empty-state-icon"
    /**
     * MESSAGE stands where the generic editorial empty state uses TITLE.
     */
    public const val MESSAGE: String = "corriere-follow-prompt-empty-state-message"
    public const val DESCRIPTION: String = "corriere-follow-prompt-empty-state-description"
    public const val CTA: String = "corriere-follow-prompt-empty-state-cta"
}
