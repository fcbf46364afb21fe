/*
 * Collects the menu preferences state in the app scope and, for each resolved state, reads the
 * current structure from the bootstrap repository, resolves the effective menu order from it and
 * the preferences, and hands the ordered ids to the pinned sections source. Other states are
 * ignored, and nothing happens until start is called.
 */
package it.rcs.corriere.core.data.menupreferences.composer

import android.util.Log
import it.rcs.corriere.core.data.menupreferences.holder.MenuPreferencesStateHolder
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState.Fallback
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState.Idle
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState.Loading
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState.Resolved
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuOrderUseCase
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG = "MenuPreferences"

/**
 * Drives the pinned-section set from the resolved menu order once the menu
 * preferences have been resolved.
 *
 * When preferences are not [MenuPreferencesState.Resolved], the current pinned set
 * stays unchanged.
 */
class EffectiveMenuOrderProvider(
    private val menuPreferencesHolder: MenuPreferencesStateHolder,
    private val pinnedSectionsSource: PinnedSectionsSource,
    private val resolveMenuOrder: ResolveMenuOrderUseCase,
    private val bootstrapRepository: BootstrapRepository,
    private val appScope: CoroutineScope,
) {
    /**
     * Holds the collecting coroutine so start can tell whether collection is already running; it
     * stays null until the first start.
     */
    private var job: Job? = null

    fun start() {
        // Prevents a second collector, while a cancelled or completed job lets start launch a new
        // one.
        if (job?.isActive == true) return
        job =
            appScope.launch {
                // Reconcile runs inside the collector, so the next state is handled only after it
                // finishes.
                menuPreferencesHolder.state.collect { state -> reconcile(state) }
            }
    }

    private suspend fun reconcile(state: MenuPreferencesState) {
        when (state) {
            Idle, Loading -> Unit
            is Resolved -> applyServerSnapshot(state)
            is Fallback -> Unit
        }
    }

    private suspend fun applyServerSnapshot(resolved: Resolved) {
        // Takes just the current structure value, so later structure changes do not trigger a new
        // resolution on their own.
        val structureConfig = bootstrapRepository.observeStructure().first()
        val effectiveIds =
            resolveMenuOrder(
                structure = structureConfig,
                preferences = resolved.preferences,
            )
        // An empty order is not pushed, which leaves the previous pinned set in place instead of
        // clearing it.
        if (effectiveIds.isEmpty()) {
            Log.d(TAG, "Resolved snapshot produced empty effective order \u2014 skipping")
            return
        }
        pinnedSectionsSource.replaceOrdered(effectiveIds)
        Log.d(TAG, "EffectiveMenuOrderProvider replaced pinned source with ${effectiveIds.size} ids")
    }
}
