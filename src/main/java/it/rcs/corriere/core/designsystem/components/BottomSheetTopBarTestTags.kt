package it.rcs.corriere.core.designsystem.components

/**
 * Test tags for the BottomSheetTopBar composable
 */
object BottomSheetTopBarTestTags {
    /**
     * Tests find the handle and close button by these exact strings.
     */
    const val DRAG_HANDLE = "BottomSheetTopBar_DragHandle"
    const val CLOSE_BUTTON = "BottomSheetTopBar_CloseButton"
}
