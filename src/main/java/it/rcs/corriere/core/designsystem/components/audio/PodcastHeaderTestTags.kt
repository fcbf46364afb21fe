package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags espliciti per [PodcastHeader], stabili e indipendenti dal wording delle label.
 */
public object PodcastHeaderTestTags {
    /** Tag del root dell'header. */
    public const val Root: String = "podcast-header-root"

    /** Tag del box della copertina. */
    public const val Cover: String = "podcast-header-cover"

    /** Tag del Text del titolo. */
    public const val Title: String = "podcast-header-title"

    /** Tag del contenitore delle azioni. */
    public const val Actions: String = "podcast-header-actions"

    /** Tag del contenitore delle floating actions. */
    public const val FloatingActions: String = "podcast-header-floating-actions"

    /** Tag del bottone Follow. */
    public const val FollowButton: String = "podcast-header-follow-button"

    /** Tag del bottone Save. */
    public const val SaveButton: String = "podcast-header-save-button"

    /** Tag del bottone Play. */
    public const val PlayButton: String = "podcast-header-play-button"

    /** Tag del bottone Share. */
    public const val ShareButton: String = "podcast-header-share-button"
}
