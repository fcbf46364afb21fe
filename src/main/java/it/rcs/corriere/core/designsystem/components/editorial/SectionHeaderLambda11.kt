/*
 * A no-op callback that accepts a String and ignores it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

val sectionHeaderPreviewCallback11: (String) -> Unit = { }
