package it.rcs.corriere.settings.accessinfo

sealed interface AccessInfoEvent {
    /** Sent when the screen enters composition, with the title to show. */
    data class Initialize(val title: String) : AccessInfoEvent
    data object BackClicked : AccessInfoEvent
}
