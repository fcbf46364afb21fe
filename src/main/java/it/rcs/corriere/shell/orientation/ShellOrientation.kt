package it.rcs.corriere.shell.orientation

/** Resolved orientation policy for the current device class. */
internal enum class ShellOrientation {

    /** Compact/phone class: locked to portrait. */
    LockPortrait,

    /** Expanded/tablet class: rotation left to the system. */
    Free,
}
