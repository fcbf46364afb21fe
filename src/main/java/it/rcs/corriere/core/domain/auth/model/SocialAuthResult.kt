package it.rcs.corriere.core.domain.auth.model

import it.rcs.corriere.core.domain.auth.security.maskEmail
import it.rcs.corriere.core.domain.auth.security.redactedWithLength

/** Dati del provider usati per il login/registrazione social. */
data class SocialAuthResult(
    val accessToken: String,
    val email: String?,
    val oauthApplicationId: String,
    val oauthProviderId: String,
) {
    // Token ed email vengono oscurati per non finire nei log.
    override fun toString(): String =
        "SocialAuthResult(accessToken=${accessToken.redactedWithLength()}, " +
            "email=${email?.maskEmail()}, oauthApplicationId=$oauthApplicationId, " +
            "oauthProviderId=$oauthProviderId)"
}
