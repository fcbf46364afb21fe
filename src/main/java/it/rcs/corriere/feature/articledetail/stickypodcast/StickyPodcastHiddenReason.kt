package it.rcs.corriere.feature.articledetail.stickypodcast

/** What hid the mini-bar — closed set. */
enum class StickyPodcastHiddenReason {
    /** No eligible podcast on this article. */
    NO_CANDIDATE,

    /** The user closed this podcast. */
    DISMISSED,

    /** Gated from re-activation. */
    GATED,

    /** Another player is already active. */
    PLAYER_ACTIVE,

    /** Not the current pager page. */
    NOT_CURRENT_PAGE,

    /** A humanity wall is shown. */
    WALL,

    /** A bottom overlay occupies the floater's spot. */
    BOTTOM_BAND,

    /** The mina is active. */
    MANINA,
}
