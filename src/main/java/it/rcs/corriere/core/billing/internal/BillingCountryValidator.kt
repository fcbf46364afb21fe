package it.rcs.corriere.core.billing.internal

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository

/**
 * Decides whether Google Play billing is permitted for the user's account
 * country. The supported-country list comes from the cached master config;
 * when the cache read fails or the list is missing or empty, the validator
 * falls back to the hard coded Euro area allow-list.
 */
internal class BillingCountryValidator(
    private val bootstrapRepository: BootstrapRepository,
) {

    suspend fun isBillingCountrySupported(countryCode: String?): Boolean {
        // A null or blank country is rejected outright and never reaches the Euro area allow-list.
        if (countryCode.isNullOrBlank()) return false
        return countryCode.uppercase() in supportedCountries()
    }

    private suspend fun supportedCountries(): Set<String> {
        val countries = runCatching { bootstrapRepository.getCachedMaster()?.subscriptions?.supportedCountries }
            .onFailure { Log.w(TAG, "getCachedMaster failed — falling back to Euro area allow-list", it) }
            .getOrNull()
        // This one check covers a failed read, a null master or subscriptions block, and an empty
        // list.
        if (countries.isNullOrEmpty()) return EURO_AREA_FALLBACK
        // Both sides are uppercased, so a config entry "it" matches an account country "It" as
        // "IT".
        return countries.mapTo(HashSet(countries.size)) { it.uppercase() }
    }

    private companion object {
        const val TAG = "BillingCountryValidator"
        val EURO_AREA_FALLBACK: Set<String> = setOf(
            "AT", "BE", "HR", "CY", "EE", "FI",
            "FR", "DE", "GR", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PT", "SK",
            "SI", "ES",
        )
    }
}
