package it.rcs.corriere.feature.home.sectiondetail

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Gestisce il ritorno in foreground: se la schermata è visibile, verifica
 * se il feed corrente è stale e in quel caso lo aggiorna.
 */
private class ForegroundReturnCollector<T>(private val model: SectionDetailViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only true emissions, meaning a return to foreground, do any work.
        if (!value) return
        // Gate: non refreshare se la detail-screen non è visibile.
        if (!model.isScreenVisible) {
            Log.d("SectionDetailVM", "Foreground return ignored: screen not visible")
            return
        }
        // With no current url there is no feed to check.
        val currentUrl = model.state.value.currentUrl ?: return
        model.checkAndRefreshIfStale(currentUrl, hasCachedEntries = true)
    }
}
