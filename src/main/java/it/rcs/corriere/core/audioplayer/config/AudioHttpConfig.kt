package it.rcs.corriere.core.audioplayer.config

/**
 * Dati dell'app host usati nelle richieste HTTP del player.
 */
data class AudioHttpConfig(val appName: String, val appVersion: String)
