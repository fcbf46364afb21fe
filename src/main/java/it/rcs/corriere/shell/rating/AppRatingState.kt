package it.rcs.corriere.shell.rating

/**
 * UI state for the in-app rating dialog.
 *
 * @property visible whether the dialog is currently shown
 * @property phase    which step of the flow we are in (pre-vote → post-vote)
 * @property rating   rating selected by the user; 0 = no rating yet
 */
data class AppRatingState(
    val visible: Boolean = false,
    val phase: AppRatingPhase = AppRatingPhase.PreVote,
    val rating: Int = 0,
) {
    /** True when the selected rating is non-positive (1 to [MAX_NON_POSITIVE_RATING]). */
    val isNonPositiveRating: Boolean get() = rating in MIN_NON_POSITIVE_RATING..MAX_NON_POSITIVE_RATING

    private companion object {
        /**
         * Bounds are inclusive: ratings 1, 2 and 3 qualify, while 0 (no rating yet) and 4 or above
         * do not.
         */
        const val MIN_NON_POSITIVE_RATING = 1
        const val MAX_NON_POSITIVE_RATING = 3
    }
}
