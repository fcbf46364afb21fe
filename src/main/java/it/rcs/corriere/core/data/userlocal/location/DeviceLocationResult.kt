/*
 * Represents the result of a device-location lookup: either a resolved locality with its id, title
 * and source, or a fallback that carries its reason.
 */
package it.rcs.corriere.core.data.userlocal.location

sealed interface DeviceLocationResult {
    data class Resolved(
        val localId: String,
        val title: String,
        val source: ResolveSource,
    ) : DeviceLocationResult

    data class Fallback(
        val reason: DeviceLocationFallbackReason,
    ) : DeviceLocationResult
}
