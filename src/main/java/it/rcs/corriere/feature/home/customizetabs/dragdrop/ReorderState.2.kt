package it.rcs.corriere.feature.home.customizetabs.dragdrop

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import it.rcs.corriere.feature.home.customizetabs.CustomizeTabsEvent
import it.rcs.corriere.feature.home.customizetabs.ListType
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

/**
 * Crea (e ricorda per `lazyListState`) lo stato del drag-to-reorder, aggiornandone liste e
 * callback a ogni composizione e avviando l'autoscroll ai bordi della viewport.
 */
@Composable
fun rememberReorderState(
    lazyListState: LazyListState,
    chosen: List<TabCategory>,
    suggested: List<TabCategory>,
    onEvent: (CustomizeTabsEvent) -> Unit,
): ReorderState {
    // Reassigned on every composition so the loop and the events always see the latest lists and
    // callback.
    val state = remember(lazyListState) { ReorderState(lazyListState) }
    state.chosen = chosen
    state.suggested = suggested
    state.onEvent = onEvent

    val density = LocalDensity.current
    val edgePx = with(density) { AutoScrollEdge.toPx() }
    val maxSpeedPx = with(density) { AutoScrollMaxSpeed.toPx() }

    // Autoscroll ai bordi della VIEWPORT mentre un drag è attivo (pilotato da fingerY).
    // Quando il drag finisce `draggedKey` torna null e il loop smette di scrollare; alla
    // velocità 0 (dentro la banda) non toccare lo scroll.
    LaunchedEffect(state, edgePx, maxSpeedPx) {
        // Parti dopo il primo frame.
        withFrameNanos { }
        while (true) {
            runAutoScrollTick(state, lazyListState, edgePx, maxSpeedPx)
            // One tick per frame, so speed is pixels per frame and real speed follows the frame
            // rate.
            withFrameNanos { }
        }
    }
    return state
}

private val AutoScrollEdge = 96.dp
private val AutoScrollMaxSpeed = 20.dp

/** Un passo di autoscroll: scorre la lista secondo la posizione del dito e ricontrolla lo spostamento. */
private suspend fun runAutoScrollTick(
    state: ReorderState,
    lazyListState: LazyListState,
    edgePx: Float,
    maxSpeedPx: Float,
) {
    if (state.draggedKey == null) return
    val viewportHeight = lazyListState.layoutInfo.viewportSize.height.toFloat()
    // Before the first layout the viewport height is 0, so there is nothing to scroll.
    if (viewportHeight <= 0f) return
    val speed = autoScrollSpeed(state.fingerY, viewportHeight, edgePx, maxSpeedPx)
    if (speed == 0f) return
    lazyListState.scrollBy(speed)
    // Scrolling moves items under a still finger, so the target may have changed without any
    // pointer event.
    state.checkAndDispatchMove()
}

/**
 * Velocità di autoscroll pilotata dalla y del dito in coordinate viewport (0 = top): poco
 * sopra al top/bordo 0 verso l'alto, poco sotto a viewportHeight verso il basso, nel mezzo 0.
 * NaN (mai posizionato) → 0. I bordi si sovrappongono → il test verso l'alto vince.
 */
private fun autoScrollSpeed(
    fingerY: Float, viewportHeight: Float, edgePx: Float, maxSpeedPx: Float,
): Float {
    val distFromBottom = viewportHeight - fingerY
    return when {
        // A NaN fingerY fails both comparisons and yields 0. When the viewport is shorter than two
        // bands, the upward test is checked first and wins. With edgePx 96 and maxSpeedPx 20, a
        // finger at y 24 gives depth 72, intensity 0.75 and speed -15 px per tick.
        fingerY < edgePx -> -intensity(edgePx - fingerY, edgePx) * maxSpeedPx
        distFromBottom < edgePx -> intensity(edgePx - distFromBottom, edgePx) * maxSpeedPx
        else -> 0f
    }
}

/** Profondità 0f al confine della banda, 1f al bordo (clamped oltre): rampa lineare. */
private fun intensity(depth: Float, edgePx: Float): Float = (depth / edgePx).coerceIn(0f, 1f)

/** Mappa id->indice. Vuoto -> emptyMap. */
private fun indexById(tabs: List<TabCategory>): Map<String, Int> {
    if (tabs.isEmpty()) return emptyMap()
    val map = HashMap<String, Int>(tabs.size)
    // With duplicate ids the last index wins.
    tabs.forEachIndexed { i, t -> map[t.id] = i }
    return map
}

private fun chosenToChosenEvent(
    draggedId: String,
    targetId: String,
    chosenIndexById: Map<String, Int>,
): CustomizeTabsEvent? {
    val from = chosenIndexById[draggedId] ?: return null
    val to = chosenIndexById[targetId] ?: return null
    // Dropping on its own slot emits no event.
    if (from == to) return null
    return CustomizeTabsEvent.MoveChosen(from, to)
}

private fun chosenToSuggestedEvent(
    draggedId: String,
    targetId: String,
    suggestedIndexById: Map<String, Int>,
): CustomizeTabsEvent? {
    // A target not in suggested drops at index 0.
    val dropAt = suggestedIndexById[targetId] ?: 0
    return CustomizeTabsEvent.MoveAcrossLists(draggedId, ListType.SUGGESTED, dropAt.coerceAtLeast(0))
}

private fun suggestedToChosenEvent(
    draggedId: String,
    targetId: String,
    chosenIndexById: Map<String, Int>,
): CustomizeTabsEvent? {
    val dropAt = chosenIndexById[targetId] ?: 0
    return CustomizeTabsEvent.MoveAcrossLists(draggedId, ListType.CHOSEN, dropAt.coerceAtLeast(0))
}
