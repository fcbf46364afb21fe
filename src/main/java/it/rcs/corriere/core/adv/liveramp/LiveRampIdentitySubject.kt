package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.domain.adv.identity.LiveRampEmailHasher
import it.rcs.corriere.core.domain.adv.identity.LiveRampEmailNormalizer

/**
 * Il soggetto dell'identità: il `userId` e l'email grezza da cui l'identificatore viene hashato.
 */
data class LiveRampIdentitySubject(
    val userId: String,
    val email: String,
) {
    /** Hash sha256 esadecimale dell'email normalizzata, o null se l'email non è normalizzabile. */
    fun hashedIdentifier(): String? =
        LiveRampEmailNormalizer.normalize(email)?.let(LiveRampEmailHasher::sha256Hex)

    /** Mai l'indirizzo email nei log. */
    override fun toString(): String = "LiveRampIdentitySubject(userId=$userId, email=<redacted>)"
}
