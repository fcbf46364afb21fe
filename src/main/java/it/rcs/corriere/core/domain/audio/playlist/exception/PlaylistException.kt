package it.rcs.corriere.core.domain.audio.playlist.exception

/**
 * Errors specific to the playlist module.
 */
sealed class PlaylistException(message: String?) : Exception(message) {

    /** The operation was invoked without an authenticated state. */
    data object NotAuthenticated : PlaylistException("Operation requires Authenticated state")

    /** Backend returned an `errorCode`/`errorMessage` pair. */
    data class BackendError(val errorCode: String?, val errorMessage: String?) :
        PlaylistException(errorMessage)

    /** Transport / decoding failure wrapping its cause. */
    data class NetworkFailure(override val cause: Throwable) :
        PlaylistException(cause.message)
}
