package it.rcs.corriere.core.network.hpsettings.dto

import kotlinx.serialization.Serializable

/**
 * Body del salvataggio delle impostazioni: `{ "idUser": "...",
 * "local": "C", "preferences": ["AM", ...] }`.
 *
 * La chiave `local` e la lista `preferences` vengono scritte solo quando non-null;
 * vedi [SaveSettingsRequestDtoSerializer].
 */
@Serializable(with = SaveSettingsRequestDtoSerializer::class)
data class SaveSettingsRequestDto(
    val idUser: String,
    val local: String? = null,
    val preferences: List<String>? = null,
)
