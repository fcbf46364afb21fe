package it.rcs.corriere.core.designsystem.components.saved

/**
 * Convenience: the duplicate-error message resource while
 * [SaveSheetVariant.CreateCollection] carries one. Returns `null` for any
 * other state.
 */
val SaveSheetVariant.duplicateErrorMessageRes: Int?
    get() = (this as? SaveSheetVariant.CreateCollection)?.errorMessageRes
