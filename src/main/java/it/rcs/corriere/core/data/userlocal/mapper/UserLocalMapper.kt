/*
 * Converts network local-section DTOs into domain `LocalSection` values. Strings are trimmed,
 * entries without a usable id or title are dropped, and HTML entities in titles are decoded.
 */
package it.rcs.corriere.core.data.userlocal.mapper

import android.util.Log
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.network.localsections.dto.LocalSectionDto

private const val TAG = "UserLocal"

object UserLocalMapper {

    /**
     * Maps DTOs to domain, dropping malformed entries (blank id or blank
     * title after trim).
     */
    fun toLocalSections(dtos: List<LocalSectionDto>): List<LocalSection> =
        dtos.mapNotNull { toDomainOrNull(it) }

    private fun toDomainOrNull(dto: LocalSectionDto): LocalSection? {
        // `orEmpty` turns a null id or title into an empty string, so the blank check below
        // rejects null and whitespace-only values alike.
        val id = dto.id?.trim().orEmpty()
        val title = dto.title?.trim().orEmpty()
        if (id.isBlank() || title.isBlank()) {
            Log.d(TAG, "Dropping malformed local section entry: id=$id title=$title")
            return null
        }
        return LocalSection(
            id = id,
            title = decodeHtmlEntities(title),
            lat = dto.lat,
            lon = dto.lon,
            provincia = dto.provincia?.trim()?.ifBlank { null },
            regione = dto.regione?.trim()?.ifBlank { null },
            countryCode = dto.countryCode?.trim()?.ifBlank { null },
        )
    }
}
