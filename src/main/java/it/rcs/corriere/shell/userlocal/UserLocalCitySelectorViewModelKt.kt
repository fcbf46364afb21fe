/*
 * Defines the private log tag used by the city selector view model.
 */
package it.rcs.corriere.shell.userlocal

private const val TAG = "UserLocalCitySelectorVM"
