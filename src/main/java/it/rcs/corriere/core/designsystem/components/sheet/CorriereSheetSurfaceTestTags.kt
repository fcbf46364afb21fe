package it.rcs.corriere.core.designsystem.components.sheet

/** Test tags of the sheet card and scrim, for Compose UI tests. */
public object CorriereSheetSurfaceTestTags {
    /** Tag of the sheet card. */
    public const val CARD: String = "corriere_sheet_card"

    /** Tag of the scrim. */
    public const val SCRIM: String = "corriere_sheet_scrim"
}
