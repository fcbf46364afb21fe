/*
 * Lets any implementing type expose a SocialAuthFailureReason through a read-only property.
 */
package it.rcs.corriere.core.domain.auth.exception

import it.rcs.corriere.core.domain.auth.model.SocialAuthFailureReason

interface SocialAuthFailureCarrier {
    val failureReason: SocialAuthFailureReason
}
