/*
 * Vote failures as exceptions whose message is a short code, with the status code or rejection
 * status appended for Server and Rejected.
 */
package it.rcs.corriere.core.domain.poll

sealed class PollVoteError(override val message: String) : Exception(message) {
    data object InvalidVoteUrl : PollVoteError("invalid_vote_url")
    data object MissingVoteUrl : PollVoteError("missing_vote_url")
    data class Network(val reason: Throwable) : PollVoteError("network")
    data class Server(val code: Int) : PollVoteError("server_$code")
    data class Rejected(val status: String) : PollVoteError("rejected_$status")
    data class Unknown(val reason: Throwable) : PollVoteError("unknown")
}
