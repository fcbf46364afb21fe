package it.rcs.corriere.feature.giochi

/**
 * Payload di login per il portale giochi.
 */
data class GiochiLoginPayload(
    val logged: Boolean,
    val email: String?,
    val rcslogin: String?,
    val rcsdomainsession: String?,
)
