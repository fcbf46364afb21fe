package it.rcs.corriere.core.designsystem.components.audio

/**
 * `Modifier.testTag` values attached to [PlaylistEntryCard]. Centralised here
 * so tests reference one symbol, not a string literal repeated at every call site.
 */
public object PlaylistEntryCardTestTags {
    /**
     * Const, so it inlines anywhere; it must match one node per screen.
     */
    public const val Root: String = "audio_playlist_entry_card_root"
}
