package it.rcs.corriere.feature.home.customizetabs.dragdrop

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import it.rcs.corriere.feature.home.customizetabs.CustomizeTabsEvent
import it.rcs.corriere.feature.home.customizetabs.ListType
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Custom drag-and-drop controller for the Customize Tabs screen.
 *
 * Each registered handle can start a drag, and we track:
 *   - which item is being dragged (its key)
 *   - the pointer Y in container coordinates
 *   - the pointer Y offset within the dragged row, so the row follows the
 *     pointer at the same relative grip point (no jump on start)
 *
 * Drop targets are visible chosen/suggested rows whose vertical extent
 * contains the center of the dragged row.
 */
class ReorderState(val lazyListState: LazyListState) {

    // region Drag state

    var draggedKey: String? by mutableStateOf(null)
        private set
    var fingerY: Float by mutableFloatStateOf(0f)
        private set
    var fingerOffsetInRow: Float by mutableFloatStateOf(0f)
        private set

    fun translationYFor(key: String, slotOffset: Int): Float {
        if (key != draggedKey) return 0f
        // fingerY minus the grip offset is where the row's top should be, and subtracting its
        // laid-out slot gives the translation. For example, 300 - 30 - 250 = 20.
        return fingerY - fingerOffsetInRow - slotOffset
    }

    // endregion

    // region Snapshot data

    internal var chosen: List<TabCategory> = emptyList()
        set(value) {
            field = value
            // The lookup map is rebuilt on every assignment, so listTypeOf always reflects the
            // latest snapshot.
            chosenIndexById = indexById(value)
        }
    internal var suggested: List<TabCategory> = emptyList()
        set(value) {
            field = value
            suggestedIndexById = indexById(value)
        }
    internal var onEvent: (CustomizeTabsEvent) -> Unit = {}

    private var chosenIndexById: Map<String, Int> = emptyMap()
    private var suggestedIndexById: Map<String, Int> = emptyMap()

    // endregion

    // region Per-handle coordinates (for pointer hit-testing)

    /**
     * Registry: handle key → its composable's layout coordinates.
     * Stored as a Compose-State map.
     */
    private val handleCoords: MutableMap<String, LayoutCoordinates> = mutableStateMapOf()

    fun registerHandle(key: String, coords: LayoutCoordinates) {
        handleCoords[key] = coords
    }

    fun unregisterHandle(key: String) {
        handleCoords.remove(key)
    }

    // endregion

    // region Lifecycle

    /**
     * Find which handle the pointer hit at [pointerInContainer] (in container
     * local coordinates). If that handle's row is visible, capture it as the
     * active drag. Returns true when a drag actually started.
     */
    fun tryStart(pointerInContainer: Offset, containerCoords: LayoutCoordinates): Boolean {
        // Hit-test against the handle bounds in container-local coords.
        val match = handleCoords.entries.firstOrNull { (_, coords) ->
            if (!coords.isAttached) return@firstOrNull false
            // With clipBounds = false, a partly clipped handle is still hit-tested against its
            // full bounds.
            val local = containerCoords.localBoundingBoxOf(coords, clipBounds = false)
            local.contains(pointerInContainer)
        } ?: return false

        // A drag starts only when the handle's row is currently visible, because its offset is
        // needed for the grip point.
        val row = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == match.key } ?: return false

        draggedKey = match.key
        fingerY = pointerInContainer.y                  // pointer in container coords
        // row.offset is the row's top inside the list viewport, so this is the grip point within
        // the row. For example, pointer 310 and row top 280 give 30, which keeps the row from
        // jumping on start.
        fingerOffsetInRow = pointerInContainer.y - row.offset
        return true
    }

    /** Updates the pointer position while a drag is in progress. */
    fun onDrag(pointerInContainer: Offset) {
        if (draggedKey == null) return
        fingerY = pointerInContainer.y
        checkAndDispatchMove()
    }

    /** Ends the current drag and resets the drag state. */
    fun stop() {
        if (draggedKey != null) {
            // DragEnded is sent only while a drag is active, so repeated stop calls emit it at
            // most once.
            onEvent(CustomizeTabsEvent.DragEnded)
        }
        draggedKey = null
        fingerY = 0f
        fingerOffsetInRow = 0f
    }

    // endregion

    // region Move dispatching

    /**
     * Determine which row the center of the dragged row is currently over and
     * dispatch the matching move event. No-op when:
     *  - no drag is in progress
     *  - no visible chosen/suggested row can give the row size
     *  - the center is not over another chosen/suggested row
     */
    fun checkAndDispatchMove() {
        val key = draggedKey ?: return
        val visible = lazyListState.layoutInfo.visibleItemsInfo
        // Source row may not be visible. Fall back to any visible
        // row's size so we still dispatch.
        val source = visible.firstOrNull { it.key == key }
            ?: visible.firstOrNull { listTypeOf(it.key) != null }
            ?: return
        val rowHeight = source.size
        // Center of the dragged item, projected along the finger.
        val draggedCenterY = fingerY - fingerOffsetInRow + rowHeight / 2f
        val target = visible.firstOrNull { row ->
            row.key != key &&
                listTypeOf(row.key) != null &&
                draggedCenterY >= row.offset &&
                draggedCenterY < row.offset + row.size
        } ?: return
        dispatchMove(key, target)
    }

    private fun dispatchMove(key: String, target: LazyListItemInfo) {
        val sourceType = listTypeOf(key) ?: return
        // A target row with a non-String key never produces an event.
        val targetKey = target.key as? String ?: return
        val targetType = listTypeOf(targetKey) ?: return
        // Map (source, target) to whichever move event applies.
        val ev = moveEvent(key, sourceType, targetKey, targetType) ?: return
        onEvent(ev)
    }

    // Suggested → suggested moves produce no event.
    private fun moveEvent(
        draggedId: String,
        draggedList: ListType,
        targetId: String,
        targetList: ListType,
    ): CustomizeTabsEvent? = when {
        draggedList == ListType.CHOSEN && targetList == ListType.CHOSEN ->
            chosenToChosenEvent(draggedId, targetId, chosenIndexById)
        draggedList == ListType.CHOSEN && targetList == ListType.SUGGESTED ->
            chosenToSuggestedEvent(draggedId, targetId, suggestedIndexById)
        draggedList == ListType.SUGGESTED && targetList == ListType.CHOSEN ->
            suggestedToChosenEvent(draggedId, targetId, chosenIndexById)
        else -> null
    }

    private fun listTypeOf(key: Any?): ListType? {
        val id = key as? String ?: return null
        return when {
            // CHOSEN is tested first, so an id present in both lists counts as chosen.
            id in chosenIndexById -> ListType.CHOSEN
            id in suggestedIndexById -> ListType.SUGGESTED
            else -> null
        }
    }

    // endregion
}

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
