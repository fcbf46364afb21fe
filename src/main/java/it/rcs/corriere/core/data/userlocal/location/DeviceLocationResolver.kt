package it.rcs.corriere.core.data.userlocal.location

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.util.Log
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionChecker
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Orchestrator of the GPS-suggested local pipeline.
 *
 * Zero-UI: it consults no screen and writes nothing. It answers with a
 * [DeviceLocationResult] and logs only non-sensitive decisions (WHAT happened, WHY) —
 * the raw coordinates are redacted to 1 decimal before logging.
 */
class DeviceLocationResolver(
    private val locationPermissionChecker: LocationPermissionChecker,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val geocoderProvider: () -> Geocoder?,
    private val availableLocalsProvider: () -> Flow<AvailableLocalsState>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Tries every pipeline step in order and returns the first success, or the single
     * [DeviceLocationFallbackReason]. Never throws (except on cancellation): any
     * unexpected failure degrades to a fallback.
     */
    suspend fun resolveLocalId(): DeviceLocationResult = withContext(dispatcher) {
        try {
            // Step 1 — permission gate.
            if (!locationPermissionChecker.hasPermission()) {
                Log.d(TAG, "resolve: permission missing → fallback(PERMISSION_DENIED)")
                return@withContext DeviceLocationResult.Fallback(
                    DeviceLocationFallbackReason.PERMISSION_DENIED,
                )
            }

            // Step 2 — obtain the device position (null/timeout ⇒ LOCATION_UNAVAILABLE).
            val location = fetchDeviceLocation()
            if (location == null) {
                Log.d(TAG, "resolve: location null/timeout → fallback(LOCATION_UNAVAILABLE)")
                return@withContext DeviceLocationResult.Fallback(
                    DeviceLocationFallbackReason.LOCATION_UNAVAILABLE,
                )
            }
            // Only the 1-decimal redacted form is logged, never the raw coordinates.
            Log.d(TAG, "resolve: location resolved (lat=${location.latitude.redactCoord()}, lon=${location.longitude.redactCoord()})")

            // Step 3 — reverse-geocode the position into country/city/province/region.
            val address = resolveAddress(location)
            if (address == null) {
                Log.w(TAG, "resolve: geocoder returned null/failed → fallback(GEOCODER_FAILED)")
                return@withContext DeviceLocationResult.Fallback(
                    DeviceLocationFallbackReason.GEOCODER_FAILED,
                )
            }
            Log.i(TAG, "resolve: geocoder ok — countryCode=${address.countryCode}")

            // Step 4 — foreign check. Any non-IT country is mapped to Milano as Foreign;
            // the catalog is not consulted.
            val countryCode = address.countryCode?.uppercase()
            // A null country code is not treated as foreign. It falls through to catalog matching
            // as if Italian.
            if (countryCode != null && countryCode != COUNTRY_CODE_IT) {
                Log.i(TAG, "resolve: countryCode=$countryCode → resolved(MILANO, Foreign)")
                return@withContext DeviceLocationResult.Resolved(
                    "milano",
                    "Milano",
                    ResolveSource.Foreign,
                )
            }

            // Step 5 — read the catalog (awaits the first non-Loading state, bounded).
            val locals = readCatalog()
            if (locals.isEmpty()) {
                Log.w(TAG, "resolve: empty catalog → fallback(NO_MATCH)")
                return@withContext DeviceLocationResult.Fallback(
                    DeviceLocationFallbackReason.NO_MATCH,
                )
            }

            // Steps 6-9 — deterministic waterfall, first success wins.
            resolveByCityName(address, locals)?.let { return@withContext it }
            resolveByProvince(address, locals)?.let { return@withContext it }
            resolveNearestInRegion(location, address, locals)?.let { return@withContext it }
            // This returns null only when no catalog section has both coordinates.
            resolveNearestOverall(location, locals)?.let { return@withContext it }

            // Nothing resolvable (e.g. no geocoded names and no coordinates).
            Log.w(TAG, "resolve: no name match and no coordinates available → fallback(NO_MATCH)")
            DeviceLocationResult.Fallback(DeviceLocationFallbackReason.NO_MATCH)
        } catch (cancellation: CancellationException) {
            // Rethrown so the Throwable catch below never swallows the caller's cancellation.
            throw cancellation
        } catch (other: Throwable) {
            // No other failure may propagate: unclassified failures become LOCATION_UNAVAILABLE.
            Log.w(TAG, "resolve: unexpected failure → fallback(LOCATION_UNAVAILABLE)", other)
            // Unexpected failures from any step are reported as LOCATION_UNAVAILABLE, even if the
            // location itself was obtained.
            DeviceLocationResult.Fallback(DeviceLocationFallbackReason.LOCATION_UNAVAILABLE)
        }
    }

    /** Fused last-fresh with a bounded current-location fallback. Null ⇒ unavailable. */
    private suspend fun fetchDeviceLocation(): Location? {
        return try {
            val last = awaitLastLocation()
            // A cached fix is reused only if it is fresh. Otherwise a new fix is requested, capped
            // at LOCATION_TIMEOUT_MS.
            if (last != null && isLocationFresh(last)) {
                last
            } else {
                awaitCurrentLocationWithTimeout()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (other: Throwable) {
            // Unclassified failure — surface as a missing fix.
            Log.w(TAG, "fetchDeviceLocation: unexpected failure", other)
            null
        }
    }

    /** A fix older than [MAX_LAST_LOCATION_AGE_MS] is cached/stale, not a real position. */
    private fun isLocationFresh(location: Location): Boolean {
        // A fix stamped in the future gives a negative age, which falls outside the range and
        // counts as stale. The limit is 5 × 60,000 = 300,000 ms.
        val ageMs = System.currentTimeMillis() - location.time
        return ageMs in 0L..MAX_LAST_LOCATION_AGE_MS
    }

    private suspend fun awaitLastLocation(): Location? =
        suspendCancellableCoroutine { cont ->
            try {
                // The Task can succeed with a null location when the provider has no cached fix.
                // That null falls through to the current-location request.
                fusedLocationProviderClient.lastLocation
                    .addOnSuccessListener { location -> cont.resumeIfActive(location) }
                    .addOnFailureListener { throwable ->
                        Log.w(TAG, "getLastLocation failed", throwable)
                        cont.resumeIfActive(null)
                    }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (other: Throwable) {
                Log.w(TAG, "getLastLocation threw", other)
                cont.resumeIfActive(null)
            }
        }

    private suspend fun awaitCurrentLocationWithTimeout(): Location? =
        withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                try {
                    val request = CurrentLocationRequest.Builder()
                        .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                        .build()
                    // The null cancellation token means the timeout cancels only the coroutine,
                    // not the Task. A later result is dropped by resumeIfActive.
                    fusedLocationProviderClient
                        .getCurrentLocation(request, null)
                        .addOnSuccessListener { location -> cont.resumeIfActive(location) }
                        .addOnFailureListener { throwable ->
                            Log.w(TAG, "getCurrentLocation failed", throwable)
                            cont.resumeIfActive(null)
                        }
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (other: Throwable) {
                    Log.w(TAG, "getCurrentLocation threw", other)
                    cont.resumeIfActive(null)
                }
            }
        }

    /**
     * Reverse-geocode via the API-33 listener where available, else the deprecated
     * synchronous call. The async path is bounded by [GEOCODER_TIMEOUT_MS]; null on
     * timeout/no result.
     */
    private suspend fun resolveAddress(location: Location): Address? {
        // A null provider result (no geocoder available) is reported the same way as a geocoding
        // failure.
        val geocoder = geocoderProvider() ?: return null
        // Geocoder.GeocodeListener exists only from API 33. Older devices take the blocking call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveAddressAsync(geocoder, location)
        } else {
            resolveAddressSync(geocoder, location)
        }
    }

    private suspend fun resolveAddressAsync(
        geocoder: Geocoder,
        location: Location,
    ): Address? = withTimeoutOrNull(GEOCODER_TIMEOUT_MS) {
        suspendCancellableCoroutine { cont ->
            try {
                geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1,
                    Geocoder.GeocodeListener { results ->
                        cont.resumeIfActive(results.firstOrNull())
                    },
                )
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (other: Throwable) {
                Log.w(TAG, "Geocoder async getFromLocation threw", other)
                cont.resumeIfActive(null)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun resolveAddressSync(geocoder: Geocoder, location: Location): Address? {
        // This blocking call has no timeout of its own. It runs on [dispatcher], which is IO by
        // default.
        return try {
            geocoder
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (other: Throwable) {
            Log.w(TAG, "Geocoder sync getFromLocation failed", other)
            null
        }
    }

    /**
     * Reads the catalog bounded by [CATALOG_WAIT_MS]. If it never leaves `Loading` within
     * the window, the request could not be served ⇒ empty list ⇒ the caller issues
     * `NO_MATCH`.
     */
    private suspend fun readCatalog(): List<LocalSection> {
        val state = withTimeoutOrNull(CATALOG_WAIT_MS) {
            // Any non-Loading state ends the wait. A state that is not Resolved, or a timeout
            // (null), yields an empty list. If the flow completes before emitting a non-Loading
            // state, first() throws NoSuchElementException. The outer catch maps that to
            // LOCATION_UNAVAILABLE.
            availableLocalsProvider().first { it !is AvailableLocalsState.Loading }
        }
        return if (state is AvailableLocalsState.Resolved) state.locals else emptyList()
    }

    // ---------------------------------------------------------------------
    // Deterministic matching waterfall — each step returns the first success.
    // ---------------------------------------------------------------------

    /** Step 6 — city/locality name matched against a section id or title → City. */
    private fun resolveByCityName(
        address: Address,
        locals: List<LocalSection>,
    ): DeviceLocationResult.Resolved? {
        val locality = address.locality ?: return null
        if (locality.isBlank()) return null
        val city = locals.firstOrNull {
            // Either the section id or its title may match. The geocoded locality is the haystack
            // and the catalog value is the needle. The first section in catalog order wins.
            containsAsWord(locality, it.id) || containsAsWord(locality, it.title)
        } ?: return null
        Log.i(TAG, "resolve: match by city")
        return DeviceLocationResult.Resolved(city.id, city.title, ResolveSource.City)
    }

    /** Step 7 — provincia (subAdminArea) → Province. */
    private fun resolveByProvince(
        address: Address,
        locals: List<LocalSection>,
    ): DeviceLocationResult.Resolved? {
        val subAdmin = address.subAdminArea ?: return null
        if (subAdmin.isBlank()) return null
        val province = locals.firstOrNull { section ->
            val prov = section.provincia
            !prov.isNullOrBlank() && containsAsWord(subAdmin, prov)
        } ?: return null
        Log.i(TAG, "resolve: match by province")
        return DeviceLocationResult.Resolved(province.id, province.title, ResolveSource.Province)
    }

    /** Step 8 — region (adminArea) + nearest section in that region → Region. */
    private fun resolveNearestInRegion(
        location: Location,
        address: Address,
        locals: List<LocalSection>,
    ): DeviceLocationResult.Resolved? {
        val adminArea = address.adminArea ?: return null
        if (adminArea.isBlank()) return null
        val inRegion = locals.filter { section ->
            val region = section.regione
            !region.isNullOrBlank() && containsAsWord(adminArea, region)
        }
        if (inRegion.isEmpty()) return null
        // Sections in the region may all lack coordinates. In that case the first of them in
        // catalog order is taken, so a region match always resolves.
        val nearest = nearestByHaversine(location, inRegion) ?: inRegion.first()
        Log.i(TAG, "resolve: match by nearest-in-region")
        return DeviceLocationResult.Resolved(nearest.id, nearest.title, ResolveSource.Region)
    }

    /** Step 9 — nearest across the entire catalog (needs both coordinates) → Nearest. */
    private fun resolveNearestOverall(
        location: Location,
        locals: List<LocalSection>,
    ): DeviceLocationResult.Resolved? {
        val nearest = nearestByHaversine(location, locals) ?: return null
        Log.i(TAG, "resolve: match by nearest-overall")
        return DeviceLocationResult.Resolved(nearest.id, nearest.title, ResolveSource.Nearest)
    }

    /** Nearest section by Haversine distance; null if no section has both coordinates. */
    private fun nearestByHaversine(location: Location, locals: List<LocalSection>): LocalSection? {
        var best: LocalSection? = null
        var bestKm = Double.MAX_VALUE
        for (section in locals) {
            // A section missing either coordinate is skipped. If none has both, the result is
            // null.
            val lat = section.lat ?: continue
            val lon = section.lon ?: continue
            val km = HaversineCalculator.distanceKm(location.latitude, location.longitude, lat, lon)
            // The comparison is strict, so on equal distance the earlier section in catalog order
            // is kept.
            if (km < bestKm) {
                bestKm = km
                best = section
            }
        }
        return best
    }

    // ---------------------------------------------------------------------
    // String matching (case-insensitive with word boundaries).
    // ---------------------------------------------------------------------

    /**
     * True if [needle] occurs in [haystack] *as a whole word* (case-insensitive). Word-
     * boundary anchors keep "Roma" from matching inside an unrelated string and "AO" from
     * matching the prefix of "Aosta". Used for city/province/region name matching.
     */
    private fun containsAsWord(haystack: String?, needle: String?): Boolean {
        if (haystack.isNullOrBlank() || needle.isNullOrBlank()) return false
        // The needle is trimmed, so a catalog value like " Roma " still matches "Roma". The
        // haystack is not trimmed; the lookarounds make that unnecessary.
        val pattern = needle.trim()
        // Lookarounds reject adjacent letters/digits; the needle is escaped against regex metacharacters.
        val regex = Regex("""(?<![\p{L}\p{Nd}])${Regex.escape(pattern)}(?![\p{L}\p{Nd}])""", RegexOption.IGNORE_CASE)
        return regex.containsMatchIn(haystack)
    }

    /** Redact raw coordinates to 1 decimal before any log line. */
    private fun Double.redactCoord(): String = "%.1f".format(this)

    /** Guarded single resume — ignores late callbacks once the coroutine is done/cancelled. */
    private fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
        // The timeout or a cancellation can end the coroutine before the Task or geocoder callback
        // arrives. Resuming only while active keeps that late callback from resuming the
        // continuation a second time.
        if (this.isActive) resume(value)
    }

    companion object {
        private const val TAG = "DeviceLocationResolver"

        /**
         * If the catalog stays Loading past this bound, the result is NO_MATCH.
         */
        private const val CATALOG_WAIT_MS = 2_000L

        /** Max age of a `lastLocation` fix to be treated as a current position. */
        const val MAX_LAST_LOCATION_AGE_MS = 5L * 60_000L

        /** Upper bound on device location acquisition. */
        const val LOCATION_TIMEOUT_MS = 8_000L

        /** Upper bound on asynchronous reverse geocoding. */
        const val GEOCODER_TIMEOUT_MS = 6_000L

        /** TTL for a resolved device locality (24h). */
        const val DEVICE_RESOLVED_TTL_MS = 24L * 60L * 60L * 1_000L

        private const val COUNTRY_CODE_IT = "IT"
    }
}
