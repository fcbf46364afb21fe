/*
 * Immutable set of three required flags, one per sign-in provider, with no defaults.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class LoginVisibility(
    val facebook: Boolean,
    val google: Boolean,
    val apple: Boolean,
)
