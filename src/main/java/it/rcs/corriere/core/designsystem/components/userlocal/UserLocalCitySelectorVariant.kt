/*
 * The states the city selector can show. Four are data objects with no payload; Content carries
 * the cities and a nullable selectedId that each row compares with its city's id.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

sealed interface UserLocalCitySelectorVariant {
    data object Loading : UserLocalCitySelectorVariant

    data object LoginRequired : UserLocalCitySelectorVariant

    data object Error : UserLocalCitySelectorVariant

    data object Empty : UserLocalCitySelectorVariant

    data class Content(
        val cities: List<CityListItemModel>,
        val selectedId: String?,
    ) : UserLocalCitySelectorVariant
}
