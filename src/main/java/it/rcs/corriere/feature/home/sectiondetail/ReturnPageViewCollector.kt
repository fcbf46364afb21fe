package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import it.rcs.corriere.feature.home.util.startLogged
import kotlinx.coroutines.flow.FlowCollector

/**
 * Gestisce il ritorno sulla schermata: se visibile, emette la page-view
 * pubblicitaria con trigger RETURN.
 */
private class ReturnPageViewCollector<T>(private val model: SectionDetailViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!model.isScreenVisible) return
        val level = model.state.value.currentLevel
        // A level still in its initial load is treated like no level.
        if (level != null && !model.state.value.isInitialLoading) {
            model.startAdvPageView(level.adUnit, AdvPageViewTrigger.RETURN)
        } else {
            // Nessun livello pronto (assente o ancora in caricamento iniziale):
            // page-view diretta e riallineamento del contesto pubblicitario.
            model.advPageView.startLogged("SectionDetailVM", level?.sectionId, AdvPageViewTrigger.RETURN)
            // Uses the ad unit of the level if there is one, otherwise null.
            model.syncAdContextState(level?.adUnit)
        }
        // Runs on both branches, but only while the screen is visible.
        model.notifyInterstitialReturn()
    }
}
