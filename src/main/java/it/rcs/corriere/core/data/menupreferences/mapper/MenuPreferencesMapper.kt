package it.rcs.corriere.core.data.menupreferences.mapper

import it.rcs.corriere.core.network.hpsettings.dto.HpSettingsResponseDto

// Pure, stateless DTO mapper.
//
// Mapping rules:
//
// - `dto.status == false` -> `null`.
// - `dto.errorMessage == true` -> `null`. Same handling as above.
// - otherwise `dto.data?.preferences ?: emptyList()`.
//
// Return type is `List<String>?` instead of a domain type because the
// only field we need from the response is the preferences list.
object MenuPreferencesMapper {

    /**
     * Returns the preferences list carried by [dto], or null when the
     * server signalled that the request failed (`status == false` or
     * `errorMessage == true`).
     *
     * Returns an empty list when `data.preferences` is absent.
     */
    fun toPreferences(dto: HpSettingsResponseDto): List<String>? {
        // Uses == false and == true, so a null status or errorMessage is not a failure and falls
        // through.
        if (dto.status == false) return null
        if (dto.errorMessage == true) return null
        // A missing data or a missing preferences list is a success with no entries, unlike the
        // null failure.
        return dto.data?.preferences ?: emptyList()
    }
}
