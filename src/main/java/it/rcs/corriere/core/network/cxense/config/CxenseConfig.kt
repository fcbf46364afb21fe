package it.rcs.corriere.core.network.cxense.config

/**
 * Configurazione Cxense.
 */
data class CxenseConfig(

    /**
     * Endpoint Cxense.
     */
    val endpointUrl: String,

    /**
     * Read timeout in millisecondi.
     */
    val readTimeoutMs: Long
)
