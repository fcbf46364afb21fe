package it.rcs.corriere.core.adv.liveramp

/** Tag di logcat per i log LiveRamp. */
const val LIVERAMP_LOG_TAG = "LiveRampIdentity"
