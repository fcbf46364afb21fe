package it.rcs.corriere.core.data.poll.remote

/**
 * The form fields the vote backend requires.
 *
 * [OPTION_FIELD_NAME] carries the chosen id.
 */
internal object PollVoteFormFields {
    const val METHOD = "method"
    const val METHOD_VALUE = "vota"
    const val POLL_ID = "idSondaggio"
    const val OPTION_FIELD_NAME = "opzione1"
    /**
     * Sent as the count of chosen options, while OPTION_FIELD_NAME carries only the first id.
     */
    const val TOTAL_IDX = "totaleIdx"
}
