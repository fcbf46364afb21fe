package it.rcs.corriere.core.common.consent

/**
 * Bootstrapper per gli SDK che necessitano di un intervento di init legato
 * al consenso. Le implementazioni vengono raccolte da Koin ed eseguite da
 * [it.rcs.corriere.core.common.consent.ThirdPartySdkBootstrapRunner].
 */
interface ConsentAwareSdkBootstrapper {

    /** Entry point del boot SDK. Chiamata da `ThirdPartySdkBootstrapRunner`. */
    fun boot()
}
