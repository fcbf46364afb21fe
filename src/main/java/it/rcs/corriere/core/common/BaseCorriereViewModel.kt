package it.rcs.corriere.core.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Base comune ai ViewModel del progetto. Formalizza il pattern
 * **State / Event / Effect**:
 *
 * - **State**: dati osservabili persistenti, esposti via [state].
 * - **Event**: azioni provenienti dall'UI (tap utente, swipe, ecc.). UI
 *   le passa a [onEvent] che viene implementato nei ViewModel.
 * - **Effect**: eventi one-shot indirizzati alla UI: toast,
 *   navigazioni, snackbar. Inviati via [sendEffect], consumati via
 *   [effect] tramite un canale `Channel.BUFFERED`.
 *
 * ### Costruttore di [Event] e [Effect]
 *
 * Consigliato definire sealed interface annidate al ViewModel:
 * ```
 * sealed interface Event { data class Refresh(val force: Boolean): Event; object Dismiss: Event }
 * sealed interface Effect { data class NavigateTo(val route: String): Effect }
 * ```
 *
 * @param State il tipo dello stato
 * @param Event il tipo degli eventi ricevuti via [onEvent]
 * @param Effect il tipo degli effetti inviati a `[effect]: Flow<Effect>`
 */
abstract class BaseCorriereViewModel<State, Event, Effect>(
    initialState: State,
) : ViewModel() {

    /**
     * StateFlow skips values equal to the current one, so an update returning an equal state
     * notifies no collector.
     */
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * When the buffer is full, send suspends the caller instead of dropping effects.
     */
    private val _effect = Channel<Effect>(Channel.BUFFERED)
    /**
     * Each effect reaches only one collector; several collectors would split the effects between
     * them.
     */
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    /**
     * Dispatcher type-safe di un evento UI. Deve essere implementato nel
     * ViewModel concreto rispettando la `sealed interface Event` definita.
     */
    abstract fun onEvent(event: Event)

    /** Aggiorna lo stato corrente applicandovi [update]. */
    fun updateState(transform: State.(State) -> State) {
        // update retries the lambda if the state changed concurrently, so it may run more than
        // once and should have no side effects.
        _state.update { transform(it, it) }
    }

    /**
     * Invia un effetto one-shot alla UI attraverso il canale
     * [effect]. Il canale è [Channel.BUFFERED]: gli effetti emessi
     * mentre la UI non sta raccogliendo restano nel buffer.
     */
    suspend fun sendEffect(effect: Effect) {
        _effect.send(effect)
    }
}
