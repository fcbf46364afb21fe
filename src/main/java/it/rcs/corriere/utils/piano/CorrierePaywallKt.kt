/*
 * Declares a file-private log tag constant named after the paywall class.
 */
package it.rcs.corriere.utils.piano

private const val TAG = "CorrierePaywall"
