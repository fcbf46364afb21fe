package it.rcs.corriere.core.domain.adv.config

/**
 * Ad unit di test per i formati 320x50 e 300x250.
 */
data class TestAdUnits(
    val banner320x50: String,
    val banner300x250: String,
)
