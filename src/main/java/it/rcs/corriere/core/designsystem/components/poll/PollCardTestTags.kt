/*
 * Fixed test tag strings for the poll card; option and result row tags append the option id.
 */
package it.rcs.corriere.core.designsystem.components.poll

internal object PollCardTestTags {
    const val CARD = "poll_card"
    const val STATUS = "poll_card_status"
    const val ERROR = "poll_card_error"
    const val DISCLAIMER = "poll_card_disclaimer"
    const val VOTE_BUTTON = "poll_card_vote"
    const val RESULTS_BUTTON = "poll_card_results"
    const val BACK_TO_VOTE_BUTTON = "poll_card_back_to_vote"

    /**
     * For an id "a" this gives "poll_card_option_a"; two options with the same id get the same
     * tag.
     */
    fun option(optionId: String) = "poll_card_option_$optionId"
    fun resultRow(optionId: String) = "poll_card_result_$optionId"
}
