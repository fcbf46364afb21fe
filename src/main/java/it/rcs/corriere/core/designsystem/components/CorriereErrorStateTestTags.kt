/*
 * Groups constant tag strings, one per part of the error-state view: root, icon, title,
 * description and action button.
 */
package it.rcs.corriere.core.designsystem.components

object CorriereErrorStateTestTags {
  const val ROOT = "corriere_error_state_root"
  const val ICON = "corriere_error_state_icon"
  const val TITLE = "corriere_error_state_title"
  const val DESCRIPTION = "corriere_error_state_description"
  const val ACTION_BUTTON = "corriere_error_state_action_button"
}
