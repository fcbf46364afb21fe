package it.rcs.corriere.core.designsystem.components.editorial

/** Stable test tags used by BlogBand UI tests. */
internal object BlogBandTestTags {
    /**
     * Tests look these strings up, so renaming one breaks them.
     */
    const val Root = "blog-band-root"
    const val Item = "blog-band-item"
}
