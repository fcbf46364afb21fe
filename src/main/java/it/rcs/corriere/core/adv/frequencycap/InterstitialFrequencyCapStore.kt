package it.rcs.corriere.core.adv.frequencycap

/**
 * Persistenza dei contatori di frequency-capping per gli interstitial.
 */
interface InterstitialFrequencyCapStore {

    /**
     * Legge lo stato corrente dei contatori.
     */
    suspend fun snapshot(): FrequencyCapSnapshot

    /**
     * Registra un interstitial mostrato all'istante [now].
     */
    suspend fun recordShown(now: Long)
}
