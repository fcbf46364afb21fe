/*
 * Resolution is two-stage: the tab case dispatches at once, while the detail case suspends again
 * until the section structure is available. At most one navigation event goes out per call, and
 * nothing is returned to the caller.
 */
package it.rcs.corriere.shell.deeplink

import android.util.Log
import it.rcs.corriere.core.domain.deeplink.usecase.SectionDeepLinkResolverLogic
import it.rcs.corriere.core.domain.deeplink.usecase.SectionResolution
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.SectionTarget
import it.rcs.corriere.shell.SectionUrlResolver

/**
 * Risolve un section deep link tramite [SectionDeepLinkResolverLogic] e invia
 * l'evento di navigazione corrispondente: selezione di un tab di sezione oppure
 * apertura del dettaglio sezione, risolto tramite [SectionUrlResolver].
 * Un link non risolto viene solo registrato con `Log.w`.
 */
class DeepLinkSectionResolver(
    private val sectionDeepLinkResolverLogic: SectionDeepLinkResolverLogic,
    private val sectionUrlResolver: SectionUrlResolver,
    private val dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    /**
     * Suspends while the resolver logic runs, and again on the detail path, so it must be called
     * from a coroutine.
     */
    suspend fun resolve(sectionId: String) {
        when (val resolution = sectionDeepLinkResolverLogic.resolve(sectionId)) {
            is SectionResolution.Tab -> {
                Log.i(TAG, "section resolved to tab id=${resolution.tabId}")
                dispatchNavigationEvent(
                    AppNavigationEvent.RequestSelectSectionTab(resolution.tabId),
                )
            }
            is SectionResolution.Detail -> dispatchDetail(resolution.sectionId)
            // No event is dispatched here, so the only trace of this outcome is the warning.
            SectionResolution.Unresolved -> Log.w(TAG, "section deeplink unresolved \u2014 blank id")
        }
    }

    /**
     * Only the detail path reaches the section structure. A native target keeps its sectionId for
     * the detail screen, a bridged one opens in the internal web view with editorial gating, and a
     * null target is only logged.
     */
    private suspend fun dispatchDetail(sectionId: String) {
        // Attende la struttura delle sezioni prima di classificare il target.
        val target = sectionUrlResolver.resolveAwaitingStructure(sectionId)
        when (target) {
            is SectionTarget.Native -> dispatchNavigationEvent(
                AppNavigationEvent.NavigateToSectionDetail(
                    url = target.url,
                    sectionId = target.sectionId,
                    title = target.title,
                ),
            )
            is SectionTarget.BridgedWebView -> dispatchNavigationEvent(
                AppNavigationEvent.NavigateToInternalWebView(
                    url = target.url,
                    gatingMode = WebViewGatingMode.EDITORIAL,
                    title = target.title,
                ),
            )
            null -> Log.w(TAG, "section detail deeplink unresolved in structure (sectionId=$sectionId)")
        }
    }

    private companion object {
        /**
         * Same tag as the literal used by the external browser launcher, so all deep link routing
         * logs can be filtered together.
         */
        private val TAG = "DeepLinkRouting"
    }
}
