/*
 * Holds the package-level log tag used by the permission flow's debug and warning logs.
 */
package it.rcs.corriere.core.data.userlocal.location

internal const val TAG = "LocationPermissionFlow"
