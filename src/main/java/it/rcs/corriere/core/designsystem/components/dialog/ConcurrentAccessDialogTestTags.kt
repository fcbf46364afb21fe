package it.rcs.corriere.core.designsystem.components.dialog

/**
 * Test tag constants for [ConcurrentAccessDialog].
 * Use these with `composeTestRule.onNodeWithTag(ConcurrentAccessDialogTestTags.SURFACE)` in instrumentation tests.
 */
object ConcurrentAccessDialogTestTags {
    /**
     * onNodeWithTag expects exactly one match, so keep this tag unique on screen.
     */
    const val SURFACE = "concurrent_access_dialog_surface"
}
