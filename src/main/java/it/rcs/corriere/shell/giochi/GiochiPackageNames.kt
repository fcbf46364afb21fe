package it.rcs.corriere.shell.giochi

/** Package name of the Giochi aggregator app. */
object GiochiPackageNames {
    /**
     * Used both for the install check and as the hand-off target.
     */
    const val GIOCHI_PACKAGE = "it.rcs.corriere.giochi"
}
