package it.rcs.corriere.core.network.interceptor

/**
 * Per-request override of every connect/read/write timeout.
 *
 * Attach to a single [okhttp3.Request] via `.tag(InactivityTimeout::class.java, InactivityTimeout(ms))`
 * and [InactivityTimeoutInterceptor] swaps the chain's timeouts to [millis] for just
 * that call.
 *
 * The 2 147 483 647 ms upper bound is [Int.MAX_VALUE] — [okhttp3.Interceptor.Chain]
 * timeout setters take a millisecond Int. Anything larger would wrap when converted,
 * so reject up-front instead.
 */
data class InactivityTimeout(val millis: Long) {
    /**
     * Zero is rejected too. OkHttp treats a zero timeout as no timeout at all, and negative values
     * throw.
     */
    init {
        require(millis in 1..Int.MAX_VALUE.toLong()) {
            "Inactivity timeout out of range: $millis ms"
        }
    }
}
