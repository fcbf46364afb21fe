package it.rcs.corriere.shell.orientation

/**
 * Tracks the orientation last resolved by [ShellOrientationPolicy] and turns raw
 * resolutions into "apply now" signals.
 *
 * Pure JVM: [onResolved] returns the orientation to apply, or null when nothing needs to
 * change or the shell doesn't currently own the activity's orientation, in which case the
 * caller must leave the activity untouched.
 */
internal class ShellOrientationTracker {

    var current: ShellOrientation? = null
        private set

    /**
     * @param isShellOwningOrientation whether the caller currently holds an orientation in
     *   the shell's base set (portrait or unspecified). The new resolution is recorded
     *   whenever it differs from [current], but returned only when this is true.
     */
    fun onResolved(resolved: ShellOrientation, isShellOwningOrientation: Boolean): ShellOrientation? {
        // An unchanged resolution returns null even if ownership has been regained since, so a
        // resolution skipped earlier is not replayed.
        if (resolved == current) return null
        current = resolved
        // current is already updated here, so a skipped resolution still counts as seen.
        return resolved.takeIf { isShellOwningOrientation }
    }
}
