package it.rcs.corriere.core.network.hpsettings.dto

import kotlinx.serialization.Serializable

/**
 * Wrapper di risposta del servizio HomePage Settings.
 *
 * ```json
 * { "status": true, "errorMessage": false, "data": { ... } }
 * ```
 *
 * Tutti i campi sono opzionali e nullable.
 */
@Serializable
data class HpSettingsResponseDto(
    val status: Boolean? = null,
    val errorMessage: Boolean? = null,
    val data: HpSettingsDataDto? = null,
)
