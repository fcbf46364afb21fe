package it.rcs.corriere.core.domain.rating

/**
 * Decides whether the in app review prompt should be shown. The prompt is
 * eligible after [OPENS_BEFORE_FIRST_SHOW] app opens, then again at intervals
 * of at least [COOLDOWN_DAYS] days, up to [MAX_COUNT] times in total.
 */
class ShouldShowAppRatingUseCase(
    private val repository: AppRatingRepository,
) {
    suspend operator fun invoke(nowMs: Long): AppRatingEvaluation {
        if (repository.hasVoted()) return AppRatingEvaluation.Skip

        val shownCount = repository.shownCount()
        if (shownCount >= MAX_COUNT) return AppRatingEvaluation.Skip

        // The first prompt depends only on the open count; the cooldown applies to later prompts.
        if (shownCount == 0) {
            return if (repository.openCount() >= OPENS_BEFORE_FIRST_SHOW) {
                AppRatingEvaluation.Show
            } else {
                AppRatingEvaluation.Skip
            }
        }

        // Shown before but no stored date means Skip, never Show.
        val lastShown = repository.lastShownDate() ?: return AppRatingEvaluation.Skip
        return if (daysBetween(lastShown, nowMs) >= COOLDOWN_DAYS) {
            AppRatingEvaluation.Show
        } else {
            AppRatingEvaluation.Skip
        }
    }

    /**
     * Truncates toward zero: 6.9 days counts as 6. A clock set backwards gives a negative value,
     * so Skip.
     */
    private fun daysBetween(fromMillis: Long, toMillis: Long): Long =
        (toMillis - fromMillis) / MILLIS_PER_DAY

    companion object {
        const val OPENS_BEFORE_FIRST_SHOW = 3
        const val COOLDOWN_DAYS = 7L
        const val MAX_COUNT = 5
        private const val MILLIS_PER_DAY = 24L * 60L * 60L * 1000L
    }
}
