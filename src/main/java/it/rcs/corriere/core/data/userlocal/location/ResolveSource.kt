package it.rcs.corriere.core.data.userlocal.location

/** Which step of [DeviceLocationResolver]'s waterfall produced a [DeviceLocationResult.Resolved]. */
enum class ResolveSource {
    Foreign,
    City,
    Province,
    Region,
    Nearest,
}
