/*
 * Holds the string constants that Compose UI tests can match by testTag to find the elements of
 * the expanded audio player.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

/**
 * Compose testTags exposed by the expanded audio player.
 */
public object CorriereExpandedPlayerTestTags {
    /**
     * Every value shares the same prefix and no two are equal, so each tag points to one kind of
     * element; keep any new entry unique.
     */
    public const val Root: String = "corriere-expanded-player-root"
    public const val DragHandle: String = "corriere-expanded-player-drag-handle"
    public const val Collapse: String = "corriere-expanded-player-collapse"
    public const val More: String = "corriere-expanded-player-more"
    public const val Title: String = "corriere-expanded-player-title"
    public const val Author: String = "corriere-expanded-player-author"
    public const val Seekbar: String = "corriere-expanded-player-seekbar"
    public const val Elapsed: String = "corriere-expanded-player-elapsed"
    public const val Remaining: String = "corriere-expanded-player-remaining"
    /**
     * As const vals, these strings are inlined into callers at compile time, so after a value
     * changes, dependent code, tests included, must be recompiled.
     */
    public const val SeekBackward: String = "corriere-expanded-player-seek-backward"
    public const val PlayPause: String = "corriere-expanded-player-play-pause"
    public const val SeekForward: String = "corriere-expanded-player-seek-forward"
    public const val Speed: String = "corriere-expanded-player-speed"
    public const val SkipPrevious: String = "corriere-expanded-player-skip-previous"
    public const val SkipNext: String = "corriere-expanded-player-skip-next"
    public const val Buffering: String = "corriere-expanded-player-buffering"
    public const val Error: String = "corriere-expanded-player-error"
    public const val ScrollBody: String = "corriere-expanded-player-scroll-body"
    /**
     * Tags are matched as exact strings, so editing a value means lookups that still use the old
     * text find no node.
     */
    public const val MenuSave: String = "corriere-expanded-player-menu-save"
    public const val MenuShare: String = "corriere-expanded-player-menu-share"
    public const val MenuCloseAudio: String = "corriere-expanded-player-menu-close-audio"
}
