package it.rcs.corriere.core.data.settings.exception

/**
 * Eccezione lanciata quando i dati Settings locali non sono disponibili.
 */
class SettingsDataUnavailableException(message: String) : Exception(message)
