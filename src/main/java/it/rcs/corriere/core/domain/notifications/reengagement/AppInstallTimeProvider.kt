package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Port di dominio che risolve il *primo* istante di installazione
 * dell'app.
 */
interface AppInstallTimeProvider {

    /**
     * @return epoch-ms del primo install, oppure `null` quando il
     *   provider non riesce a risolvere il valore. In questo caso lo
     *   scheduler **non** mostra la richiesta.
     */
    fun firstInstallTimeMillis(): Long?
}
