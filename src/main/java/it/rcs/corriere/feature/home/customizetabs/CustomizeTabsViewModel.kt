/*
 * Drives the tab customisation editor. Initialize loads the home structure once and splits its
 * visible sections into chosen tabs (in pinned order), suggested tabs and fixed sections. Tap and
 * drag events rearrange those lists in state, with a nine-item cap applied on tap and at drag end.
 * Confirm writes the new order to the pinned sections source at once, then persists it on the
 * application scope and rolls the pinned order back if that fails. Success and close both clear
 * the lists and null initialChosenIds, which lets Initialize run again.
 */
package it.rcs.corriere.feature.home.customizetabs

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory
import android.util.Log
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.menupreferences.exception.AnonymousUserNotAllowedException
import it.rcs.corriere.core.domain.menupreferences.exception.AuthStateChangedException
import it.rcs.corriere.core.domain.menupreferences.exception.SaveMenuPreferencesException
import it.rcs.corriere.core.domain.menupreferences.usecase.SaveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG = "CustomizeTabs"

/**
 * Takes the first top-level element of type "home" and keeps its visible, non-fixed children other
 * than "all_sections", in structure order; a null structure or a missing home element or child
 * list gives an empty list.
 */
internal fun extractHomeNonFixedCategories(structure: StructureConfig?): List<TabCategory> {
    return structure?.elements
        ?.firstOrNull { it.type == "home" }
        ?.elements
        ?.filter { !it.isHidden && !it.fixed && it.id != "all_sections" }
        ?.mapNotNull { it.toTabCategoryOrNull() }
        ?: emptyList()
}

/**
 * Same walk as the non-fixed variant but keeps only fixed children, so on one structure the two
 * lists share no element.
 */
internal fun extractHomeFixedCategories(structure: StructureConfig?): List<TabCategory> =
    structure?.elements
        ?.firstOrNull { it.type == "home" }
        ?.elements
        ?.filter { it.fixed && !it.isHidden && it.id != "all_sections" }
        ?.mapNotNull { it.toTabCategoryOrNull() }
        ?: emptyList()

// Elements without an id or a name are skipped.
private fun StructureElement.toTabCategoryOrNull(): TabCategory? {
    val id = id ?: return null
    val name = name ?: return null
    return TabCategory(id, name)
}

/**
 * ViewModel for the tab customisation screen.
 *
 * Single-screen drag-and-drop editor. Depends on [TrackEventUseCase] directly
 * for analytics.
 *
 * Concurrency model:
 *  - state mutations go through [updateState]
 *  - initialization, save and close coroutines run on [appScope], an injected
 *    application-scoped [CoroutineScope]
 */
@Suppress("detekt.TooManyFunctions")
class CustomizeTabsViewModel(
    private val structureLocalDecorator: StructureLocalDecorator,
    private val pinnedSectionsSource: PinnedSectionsSource,
    private val saveMenuPreferences: SaveMenuPreferencesUseCase,
    private val authStateHolder: AuthStateHolder,
    /**
     * Application-scoped [CoroutineScope] used to launch coroutines that outlive
     * the ViewModel's own scope.
     */
    private val appScope: CoroutineScope,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<CustomizeTabsState, CustomizeTabsEvent, CustomizeTabsEffect>(
    CustomizeTabsState(),
) {

    /**
     * Latest persist coroutine started by Confirm, kept so the next Confirm can cancel it before
     * starting its own.
     */
    private var saveJob: Job? = null

    /**
     * Routes each UI event to exactly one private handler.
     */
    override fun onEvent(event: CustomizeTabsEvent) {
        when (event) {
            is CustomizeTabsEvent.Initialize -> initialize()
            is CustomizeTabsEvent.TapRemoveFromChosen -> removeFromChosen(event.categoryId)
            is CustomizeTabsEvent.TapAddToChosen -> addToChosen(event.categoryId)
            is CustomizeTabsEvent.MoveChosen -> moveWithinChosen(event.fromIndex, event.toIndex)
            is CustomizeTabsEvent.MoveAcrossLists ->
                moveAcrossLists(event.categoryId, event.toList, event.toIndex)
            is CustomizeTabsEvent.DragEnded -> onDragEnded()
            is CustomizeTabsEvent.Confirm -> onConfirm()
            is CustomizeTabsEvent.Close -> onClose()
            is CustomizeTabsEvent.RetrySave -> onRetrySave()
            is CustomizeTabsEvent.DismissError -> onDismissError()
        }
    }

    // ── Initialization ──────────────────────────────────────────────────────

    private fun initialize() {
        // Idempotency guard: skip if the state has already been initialized.
        if (state.value.initialChosenIds != null) return
        // Runs on appScope so the load can finish after the ViewModel scope is gone; a failure
        // other than cancellation is logged and leaves the defaults, so initialChosenIds stays
        // null and canConfirm stays false.
        appScope.launch {
            try {
                // first() reads only the current structure; later emissions do not refresh the
                // editor.
                val structure = structureLocalDecorator.observeStructureWithLocalOverride().first()
                val mutable = extractHomeNonFixedCategories(structure)
                val fixed = extractHomeFixedCategories(structure)

                val byId = mutable.associateBy { it.id }
                val pinnedIds = pinnedSectionsSource.orderedIds.value
                // Chosen follows the pinned order and drops pinned ids that are not among the home
                // sections; e.g. sections [a,b,c,d] with pinned [c,x,a] give chosen [c,a] and
                // suggested [b,d].
                val chosen = pinnedIds.mapNotNull { byId[it] }
                val pinnedSet = pinnedIds.toSet()
                val suggested = mutable.filter { it.id !in pinnedSet }

                // initialChosenIds records the starting order so canConfirm can detect a change;
                // setting it also marks the state as initialized.
                updateState {
                    it.copy(
                        chosen = chosen,
                        suggested = suggested,
                        fixedSections = fixed,
                        initialChosenIds = chosen.map { c -> c.id },
                    )
                }
            } catch (ce: CancellationException) {
                // Rethrown so cancelling appScope stops this coroutine instead of logging it as a
                // load failure.
                throw ce
            } catch (t: Throwable) {
                // Do not crash — leave the state empty
                Log.e("CustomizeTabs", "Failed to initialise CustomizeTabs state", t)
            }
        }
    }

    // ── List mutations ──────────────────────────────────────────────────────

    private fun removeFromChosen(categoryId: String) {
        val current = state.value
        val toRemove = current.chosen.firstOrNull { it.id == categoryId } ?: return
        // The removed tab goes to the end of suggested; no lower bound applies here, and showHint
        // turns on once chosen falls below nine.
        updateState { it.copy(chosen = it.chosen - toRemove, suggested = it.suggested + toRemove) }
    }

    private fun addToChosen(categoryId: String) {
        val current = state.value
        val candidate = current.suggested.firstOrNull { it.id == categoryId } ?: return

        var newSuggested = current.suggested - candidate
        var newChosen = current.chosen

        // Soft cap enforcement at drop time (intermediate 10 items is allowed during drag)
        if (newChosen.size >= 9) {
            // Replace the LAST item: move it back to suggested top
            val replaced = newChosen.last()
            // Example: chosen [c1..c9] and suggested [s1,s2]; tapping s2 gives chosen [c1..c8,s2]
            // and suggested [c9,s1], keeping chosen at nine.
            newChosen = newChosen.dropLast(1)
            newSuggested = listOf(replaced) + newSuggested
        }
        newChosen = newChosen + candidate

        updateState { it.copy(chosen = newChosen, suggested = newSuggested) }
    }

    private fun moveWithinChosen(fromIndex: Int, toIndex: Int) {
        val current = state.value
        val list = current.chosen
        // Invalid or equal indexes leave the state untouched. Example: [a,b,c] moved from 0 to 2
        // removes a to get [b,c], then inserts at 2 for [b,c,a].
        if (fromIndex !in list.indices || toIndex !in list.indices || fromIndex == toIndex) return

        val mutableList = list.toMutableList()
        val item = mutableList.removeAt(fromIndex)
        mutableList.add(toIndex, item)
        updateState { it.copy(chosen = mutableList.toList()) }
    }

    private fun moveAcrossLists(categoryId: String, toList: ListType, toIndex: Int) {
        // Applies no cap, so a drag can leave chosen at ten until DragEnded trims it; an id absent
        // from the source list leaves the state unchanged.
        when (toList) {
            ListType.CHOSEN -> updateState { it.movedSuggestedToChosen(categoryId, toIndex) }
            ListType.SUGGESTED -> updateState { it.movedChosenToSuggested(categoryId, toIndex) }
        }
    }

    /** Enforces the soft cap on drag end. */
    private fun onDragEnded() {
        val current = state.value
        // Trims a single item: with ten chosen, the last one goes to the front of suggested and
        // nine remain.
        if (current.chosen.size <= 9) return

        // Trim: move the LAST item back to suggested top
        val displaced = current.chosen.last()
        updateState {
            it.copy(
                chosen = it.chosen.dropLast(1),
                suggested = listOf(displaced) + it.suggested,
            )
        }
    }

    // ── Save flow ───────────────────────────────────────────────────────────

    private fun onConfirm() {
        val current = state.value
        // Because canConfirm is false while Saving, repeated taps during a save are ignored.
        if (!current.canConfirm) return

        // Guard: only authenticated users can save.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            Log.w("CustomizeTabs", "onConfirm called with non-authenticated state — ignoring")
            return
        }

        val newOrder = current.chosen.map { it.id }
        // Captured before the optimistic replace below so a failed save can restore it.
        val previousPinned = pinnedSectionsSource.orderedIds.value

        // 1. Optimistic update of pinned sections
        updateState { it.copy(savingState = SavingState.Saving) }
        pinnedSectionsSource.replaceOrdered(newOrder)

        // 2. Cancel any in-flight save so a previous persist cannot resolve after this one.
        saveJob?.cancel()

        // 3. Persist on appScope; the job is kept so it can be cancelled by a later Confirm.
        saveJob = appScope.launch {
            // Exactly one of the onSuccess and onFailure branches below runs for this result.
            val result = saveMenuPreferences(newOrder)

            result.onSuccess {
                handleSaveSuccess(newOrder)
            }.onFailure { throwable ->
                handleSaveFailure(throwable, previousPinned)
            }
        }
    }

    /**
     * The pinned sections already hold the new order, so this only tracks it, clears the editor
     * lists and nulls initialChosenIds; e.g. ids [a,b] are tracked with slugs "a,b".
     */
    private fun handleSaveSuccess(orderedIds: List<String>) {
        // Analytics — one event with the comma-joined selected ids
        val slugs = orderedIds.joinToString(",")
        trackEvent.invoke(
            TrackingEvent.TrackingAction.Custom(
                CommonActionTracking.salvaPreferenzeAction(),
                CommonActionTracking.salvaPreferenzeParams(slugs),
            ),
        )
        val saved = SavedTabsConfiguration(orderedIds)
        updateState {
            it.copy(
                chosen = emptyList(),
                suggested = emptyList(),
                fixedSections = emptyList(),
                lastSaved = saved,
                savingState = SavingState.Idle,
                initialChosenIds = null,
            )
        }
        // Emit success + close effect
        appScope.launch { sendEffect(CustomizeTabsEffect.SaveSuccessAndClose(saved)) }
    }

    /**
     * Runs inside the save coroutine, so it calls sendEffect directly. It restores the pinned
     * order captured before the save. If the screen is closing, its lists are already cleared, so
     * the error goes out as a global snackbar effect; otherwise it becomes savingState Error with
     * the classified reason.
     */
    private suspend fun handleSaveFailure(
        throwable: Throwable,
        previousPinned: List<String>,
    ) {
        val reason = throwable.classifySaveError()
        Log.w("CustomizeTabs", "Save preferences failed (${reason.name}): ${throwable.message}")
        // Rollback pinned sections
        pinnedSectionsSource.replaceOrdered(previousPinned)
        if (state.value.isClosing) {
            // Screen is closing — surface generic error via effect
            sendEffect(CustomizeTabsEffect.EmitGlobalSnackbar(R.string.customize_tabs_save_error_generic))
        } else {
            updateState { it.copy(savingState = SavingState.Error(reason)) }
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins. A SaveMenuPreferencesException
     * whose message contains "semantic" in any letter case maps to SEMANTIC; any other message, or
     * none, maps to NETWORK.
     */
    private fun Throwable.classifySaveError(): SaveErrorReason = when (this) {
        is AnonymousUserNotAllowedException -> SaveErrorReason.ANONYMOUS
        is AuthStateChangedException -> SaveErrorReason.AUTH_CHANGED
        is IOException -> SaveErrorReason.NETWORK
        is SaveMenuPreferencesException -> {
            if (message?.contains("semantic", ignoreCase = true) == true) {
                SaveErrorReason.SEMANTIC
            } else {
                SaveErrorReason.NETWORK
            }
        }
        else -> SaveErrorReason.UNKNOWN
    }

    private fun onRetrySave() {
        // Clears the error, then runs the whole confirm path again, including its canConfirm and
        // authentication checks.
        updateState { it.copy(savingState = SavingState.Idle) }
        onConfirm()
    }

    private fun onDismissError() {
        // Only the save status resets; the edited lists stay, so the user can confirm again.
        updateState { it.copy(savingState = SavingState.Idle) }
    }

    private fun onClose() {
        // Flag isClosing BEFORE emitting the effect so an in-flight save's failure
        // handler sees the flag and routes the error to a global snackbar via effect.
        // List data is released on close.
        updateState { it.copy(isClosing = true, chosen = emptyList(), suggested = emptyList(), fixedSections = emptyList(), initialChosenIds = null) }
        // Emitted from an appScope coroutine, like the success effect, because this handler does
        // not suspend.
        appScope.launch { sendEffect(CustomizeTabsEffect.Close) }
    }
}
