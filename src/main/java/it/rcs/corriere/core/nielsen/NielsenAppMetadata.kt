package it.rcs.corriere.core.nielsen

/**
 * Metadati applicativi passati a Nielsen all'inizializzazione.
 */
internal data class NielsenAppMetadata(
    val appName: String,
    val appVersion: String,
    val isDebugBuild: Boolean,
)
