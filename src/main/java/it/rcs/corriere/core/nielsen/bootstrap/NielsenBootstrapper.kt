package it.rcs.corriere.core.nielsen.bootstrap

import android.util.Log
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.domain.nielsen.NielsenService

/**
 * Bootstrapper di Nielsen: avvia l'inizializzazione di [NielsenService].
 */
internal class NielsenBootstrapper(
    private val nielsenService: NielsenService,
) : ConsentAwareSdkBootstrapper {

    /**
     * Avvia il tracking Nielsen.
     *
     * `runCatching` qui rende l'init fail-open: le eccezioni di
     * [NielsenService.initialize] vengono solo loggate.
     */
    override fun boot() {
        // NielsenServiceImpl already catches SDK errors, so this catch covers other NielsenService
        // implementations and failures outside those inner blocks.
        runCatching { nielsenService.initialize() }
            .onFailure { e -> Log.w(TAG, "Nielsen bootstrap failed (fail-open).", e) }
    }

    private companion object {
        const val TAG = "NielsenBootstrapper"
    }
}
