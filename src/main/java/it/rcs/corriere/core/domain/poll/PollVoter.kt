package it.rcs.corriere.core.domain.poll

/**
 * Who is voting in a poll: a signed-in [User] (whose votes are recorded by user id) or an
 * [Anonymous] reader, who must sign in before voting.
 */
sealed interface PollVoter {
    data class User(val userId: String) : PollVoter

    data object Anonymous : PollVoter
}
