/*
 * Serializable holder of three flags that stay false when their keys are absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginVisibilityDto(
    val facebook: Boolean = false,
    val google: Boolean = false,
    val apple: Boolean = false,
)
