package it.rcs.corriere.core.designsystem.components.editorial

/** A span's resolved editorial styling: its optional color override and whether it's underlined. */
internal data class TitleHtmlStyling(
  val colorHex: String?,
  val underline: Boolean,
)
