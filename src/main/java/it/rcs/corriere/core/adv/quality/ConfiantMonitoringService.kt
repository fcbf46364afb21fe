package it.rcs.corriere.core.adv.quality

/**
 * Port for the Confiant SDK initialisation, triggered by [ConfiantBootstrapper].
 */
interface ConfiantMonitoringService {
    /**
     * Builds the Confiant `Settings` for the bound property-id and hands them
     * to the SDK initialiser.
     */
    fun initialise()
}
