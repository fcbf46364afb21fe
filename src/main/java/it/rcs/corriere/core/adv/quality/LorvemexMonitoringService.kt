package it.rcs.corriere.core.adv.quality

/**
 * Port for the Lorvemex SDK initialisation, triggered by [LorvemexBootstrapper].
 */
interface LorvemexMonitoringService {
    /**
     * Builds the Lorvemex `Settings` for the bound property-id and hands them
     * to the SDK initialiser.
     */
    fun initialise()
}
