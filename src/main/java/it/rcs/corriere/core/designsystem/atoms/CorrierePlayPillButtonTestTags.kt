package it.rcs.corriere.core.designsystem.atoms

/**
 * Test tags for the play pill button.
 */
public object CorrierePlayPillButtonTestTags {
    /** Tag of the pill's root container. */
    public const val Root: String = "corriere-play-pill-root"

    /** Tag of the pill's label text. */
    public const val Label: String = "corriere-play-pill-label"
}
