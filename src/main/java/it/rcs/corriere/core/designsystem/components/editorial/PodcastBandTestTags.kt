package it.rcs.corriere.core.designsystem.components.editorial

/**
 * `testTag`s condivisi dalla band podcast per gli assertion UI test.
 */
object PodcastBandTestTags {
    /** Il root della band. */
    const val Root: String = "podcast-band-root"

    /** L'header della band. */
    const val Header: String = "podcast-band-header"

    /** La top-border in testa all’header. */
    const val HeaderTopAccent: String = "podcast-band-header-top-accent"

    /** Il divider nell’header. */
    const val HeaderDivider: String = "podcast-band-header-divider"

    /** La Row degli slot podcast. */
    const val Row: String = "podcast-band-row"

    /** Una singola card podcast. */
    const val Card: String = "podcast-band-card"

    /** Il bottone Audio sulla card. */
    const val AudioButton: String = "podcast-band-card-audio"

    /** Il bottone Bookmark sulla card. */
    const val BookmarkButton: String = "podcast-band-card-bookmark"
}
