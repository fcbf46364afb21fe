/*
 * Translates a login type into the tracking auth method of the same name.
 */
package it.rcs.corriere.core.domain.tracking.model

import it.rcs.corriere.core.domain.auth.model.LoginType

fun LoginType.toAuthMethod(): AuthMethod = when (this) {
    LoginType.STANDARD -> AuthMethod.STANDARD
    LoginType.GOOGLE -> AuthMethod.GOOGLE
    LoginType.FACEBOOK -> AuthMethod.FACEBOOK
}
