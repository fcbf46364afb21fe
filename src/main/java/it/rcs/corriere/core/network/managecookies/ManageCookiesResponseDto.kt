package it.rcs.corriere.core.network.managecookies

import kotlinx.serialization.Serializable

/**
 * Reply of [ManageCookiesApi.manageCookies]; a missing list reads as empty.
 */
@Serializable
data class ManageCookiesResponseDto(
    val cookies: List<ManageCookieDto> = emptyList(),
)
