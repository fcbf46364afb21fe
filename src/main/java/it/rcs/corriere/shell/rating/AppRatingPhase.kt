package it.rcs.corriere.shell.rating

/** Phase of the app-rating dialog, selecting its copy and choices. */
enum class AppRatingPhase {
    PreVote,
    /**
     * Negative copy, fixed stars, no secondary action.
     */
    PostVote,
}
