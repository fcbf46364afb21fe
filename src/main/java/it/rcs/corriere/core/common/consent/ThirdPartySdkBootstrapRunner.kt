package it.rcs.corriere.core.common.consent

import android.util.Log
import org.koin.core.component.KoinComponent

/**
 * Boot sequencer: recupera da Koin tutti i [ConsentAwareSdkBootstrapper]
 * registrati e li esegue.
 */
internal class ThirdPartySdkBootstrapRunner : KoinComponent {

    /**
     * Esegue i bootstrapper registrati:
     * - prima i [BlockingConsentAwareSdkBootstrapper], nell'ordine di Koin;
     * - poi gli altri [ConsentAwareSdkBootstrapper], uno dopo l'altro.
     * Ogni `boot()` è isolato in un `runCatching`: un errore viene loggato
     * senza interrompere gli altri bootstrapper.
     */
    operator fun invoke() {
        val allBootstrappers = getKoin().getAll<ConsentAwareSdkBootstrapper>()
        // partition keeps the Koin getAll order inside each group.
        val (blocking, parallel) = allBootstrappers.partition {
            it is BlockingConsentAwareSdkBootstrapper
        }
        Log.d(TAG, "Invoking ${allBootstrappers.size} bootstrappers \u2014 blocking=${blocking.size}, parallel=${parallel.size}")
        blocking.forEach { bootstrapper ->
            runCatching { bootstrapper.boot() }.onFailure {
                Log.w(TAG, "Blocking bootstrapper failed: ${bootstrapper::class.simpleName}", it)
            }
        }
        // Runs sequentially on the calling thread, only after every blocking bootstrapper has
        // returned or failed.
        parallel.forEach { bootstrapper ->
            runCatching { bootstrapper.boot() }.onFailure {
                Log.w(TAG, "Parallel bootstrapper failed: ${bootstrapper::class.simpleName}", it)
            }
        }
    }

    private companion object {
        const val TAG = "BootstrapRunner"
    }
}
