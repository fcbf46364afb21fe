/*
 * Holds the fixed string tags that mark the parts of the episode list section (root, items,
 * labels, badges, buttons, progress bar, actions, separator) so UI tests can find those nodes by
 * tag. Every value is a compile-time constant, so renaming one breaks any test that still matches
 * the old string.
 */
package it.rcs.corriere.core.designsystem.components.audio

/** Test tag della sezione lista episodi. */
public object EpisodeListSectionTestTags {
    public const val Root: String = "episode-list-section-root"
    public const val Item: String = "episode-list-section-item"
    public const val UnavailableLabel: String = "episode-list-section-unavailable"
    public const val AvailableFromLabel: String = "episode-list-section-available-from"
    public const val NumberDate: String = "episode-list-section-number-date"
    public const val InProgress: String = "episode-list-section-in-progress"
    public const val FinishedBadge: String = "episode-list-section-finished-badge"
    public const val RemainingLabel: String = "episode-list-section-remaining-label"
    public const val PlayButton: String = "episode-list-section-play-button"
    /**
     * Unlike the other tags this one lacks the episode-list-section prefix, so a test that filters
     * tags by that prefix will not match it.
     */
    public const val PlayLabel: String = "corriere-play-pill-label"
    public const val MoreButton: String = "episode-list-section-more-button"
    public const val ProgressBar: String = "episode-list-section-progress-bar"
    public const val Actions: String = "episode-list-section-actions"

    /** Badge numerico dell'item. */
    public const val NumberBadge: String = "episode-list-section-number-badge"

    /** Separator tra item. */
    public const val Separator: String = "episode-list-section-separator"
}
