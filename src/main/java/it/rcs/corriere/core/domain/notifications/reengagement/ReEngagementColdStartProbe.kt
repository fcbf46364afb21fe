package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Probe per il conteggio delle aperture a freddo (cold-start), usato dal
 * trigger [ReEngagementTrigger.ColdStartCounter].
 */
interface ReEngagementColdStartProbe {

    /**
     * @return l'indice del cold-start corrente.
     */
    suspend fun currentCount(): Int
}
