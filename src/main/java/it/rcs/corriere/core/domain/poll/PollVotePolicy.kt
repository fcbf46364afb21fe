/*
 * Poll selection rules: a tap toggles a one-option selection, and a valid selection is non-empty,
 * within MAX_SELECTABLE_OPTIONS, has no duplicates and uses only ids the poll has.
 */
package it.rcs.corriere.core.domain.poll

import it.rcs.corriere.core.domain.article.model.PollContent

/** Poll interaction policy. */
object PollVotePolicy {
    const val MAX_SELECTABLE_OPTIONS = 1
    const val REQUIRES_LOGIN = true

    /**
     * Tapping a selected id removes it, and any other tap replaces the whole selection.
     */
    fun selection(afterTapping: String, current: List<String>): List<String> =
        if (afterTapping in current) current - afterTapping else listOf(afterTapping)

    fun isValidSelection(optionIds: List<String>, poll: PollContent): Boolean {
        if (optionIds.isEmpty() || optionIds.size > MAX_SELECTABLE_OPTIONS) return false
        if (optionIds.toSet().size != optionIds.size) return false
        val knownOptionIds = poll.options.map { it.id }.toSet()
        return optionIds.all { it in knownOptionIds }
    }
}
