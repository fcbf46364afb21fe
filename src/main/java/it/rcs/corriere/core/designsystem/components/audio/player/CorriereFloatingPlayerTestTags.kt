package it.rcs.corriere.core.designsystem.components.audio.player

/**
 * Compose testTags exposed by the floating mini player.
 */
public object CorriereFloatingPlayerTestTags {
    /**
     * The "corriere-mini-player-" prefix keeps these tags distinct from the expanded player tags.
     */
    public const val Root: String = "corriere-mini-player-root"
    public const val Close: String = "corriere-mini-player-close"
    public const val Progress: String = "corriere-mini-player-progress"
}
