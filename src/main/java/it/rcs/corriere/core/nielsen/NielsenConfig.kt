package it.rcs.corriere.core.nielsen

/**
 * Configurazione Nielsen: AppID e sfcode passati all'SDK.
 */
internal data class NielsenConfig(
    val appId: String,
    val sfCode: String,
)
