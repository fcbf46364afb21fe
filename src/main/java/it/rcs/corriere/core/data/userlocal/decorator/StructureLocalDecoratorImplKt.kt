/*
 * Holds the package-level log tag used by the structure decorator's warnings.
 */
package it.rcs.corriere.core.data.userlocal.decorator

internal const val TAG = "UserLocal"
