/*
 * The non-error results a vote can end in, each a singleton with no data.
 */
package it.rcs.corriere.core.domain.poll

/** Outcomes of a poll vote. */
sealed interface PollVoteOutcome {
    data object Accepted : PollVoteOutcome
    data object AlreadyVoted : PollVoteOutcome
    data object Closed : PollVoteOutcome
    data object RequiresLogin : PollVoteOutcome
    data object InvalidSelection : PollVoteOutcome
}
