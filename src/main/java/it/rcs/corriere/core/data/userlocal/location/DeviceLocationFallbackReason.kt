package it.rcs.corriere.core.data.userlocal.location

/** Why [DeviceLocationResolver] returned a [DeviceLocationResult.Fallback]. */
enum class DeviceLocationFallbackReason {
    PERMISSION_DENIED,
    LOCATION_UNAVAILABLE,
    GEOCODER_FAILED,
    NO_MATCH,
}
