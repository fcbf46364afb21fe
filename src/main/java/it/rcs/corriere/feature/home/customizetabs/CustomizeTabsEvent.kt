/*
 * Sealed set of intents for the customize-tabs screen, covering setup, edits to the chosen and
 * suggested lists, the end of a drag, confirming or retrying the save, and closing; a `when` over
 * it can be exhaustive.
 */
package it.rcs.corriere.feature.home.customizetabs

sealed interface CustomizeTabsEvent {

    data object Initialize : CustomizeTabsEvent

    // Selection-list intents
    data class TapRemoveFromChosen(val categoryId: String) : CustomizeTabsEvent
    data class TapAddToChosen(val categoryId: String) : CustomizeTabsEvent
    data class MoveChosen(val fromIndex: Int, val toIndex: Int) : CustomizeTabsEvent
    /**
     * Identifies the category by id rather than by index, and carries both the target list and the
     * position inside it.
     */
    data class MoveAcrossLists(val categoryId: String, val toList: ListType, val toIndex: Int) : CustomizeTabsEvent

    data object DragEnded : CustomizeTabsEvent

    // Confirm pipeline
    data object Confirm : CustomizeTabsEvent
    data object RetrySave : CustomizeTabsEvent
    data object DismissError : CustomizeTabsEvent

    // Dismissal
    data object Close : CustomizeTabsEvent
}
