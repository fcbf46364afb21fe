/*
 * Classifies header banner failures as network, Piano execution or unknown, each with a text
 * reason.
 */
package it.rcs.corriere.core.piano.headerbanner

public sealed interface HeaderBannerError {
    public data class NetworkError(val reason: String) : HeaderBannerError
    public data class PianoExecuteFailure(val reason: String) : HeaderBannerError
    public data class Unknown(val reason: String) : HeaderBannerError
}
