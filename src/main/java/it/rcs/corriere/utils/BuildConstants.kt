/*
 * Holds one compile-time boolean flag for the AdMob interstitial, set to false.
 */
package it.rcs.corriere.utils

const val DISABLE_ADMOB_INTERSTITIAL = false
