/*
 * Bundles the callbacks an expanded audio player invokes for playback, seeking, speed, navigation,
 * sharing, saving, collapsing and closing, passed as one value.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

/**
 * Data-class equality compares each callback, so newly created lambdas make an unequal instance.
 */
data class ExpandedPlayerActions(
    val onPlayPause: () -> Unit,
    val onSeekTo: (Float) -> Unit,
    val onSkipPrevious: () -> Unit,
    val onSkipNext: () -> Unit,
    val onSeekBackward: () -> Unit,
    val onSeekForward: () -> Unit,
    val onSpeedClick: () -> Unit,
    val onCollapse: () -> Unit,
    val onAuthorClick: () -> Unit,
    val onShare: () -> Unit,
    val onToggleSave: () -> Unit,
    val onCloseAudio: () -> Unit,
)
