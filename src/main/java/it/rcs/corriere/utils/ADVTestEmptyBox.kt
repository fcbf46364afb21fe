package it.rcs.corriere.utils

/**
 * Its constant is inlined where used, so callers need recompiling after a change.
 */
object ADVTestEmptyBox {
    /**
     * Change this value to true if you want test an empty_box
     */
    const val IS_TEST_EMPTY_BOX_ENABLED = false
}
