package it.rcs.corriere.utils.piano.pianopaywall

/**
 * Top-level constants, usable without creating a PianoPaywallClient.
 */
const val VETRINA_TAG = "vetrina"
const val VETRINA_APP_CAR_TAG = "vetrina_appcar"
const val VETRINA_AUDIO_TAG = "vetrina_audio"
