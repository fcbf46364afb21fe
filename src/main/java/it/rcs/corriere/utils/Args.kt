/*
 * Keys for bundle arguments, fragment tags and integer request codes shared between screens.
 */
package it.rcs.corriere.utils

/**
 * Argument keys, tags and request codes
 */
object Args {
    const val ARG_CURRENT_SELECTED_ITEM = "current_selected_item"
    const val TAG_DIALOG = "tag_detail_dialog"
    const val TAG_GET_MENU_TASK = "tag_get_menu_task"
    const val TAG_CONTENT = "tag_content"
    const val ARG_MENU_ITEM_SELECCIONADO = "menuItemSeleccionado"
    const val ARG_MENU_ITEM_PARENT_SELECCIONADO = "menuItemParentSeleccionado"
    const val ARG_VIEW_ITEM = "viewitem"
    /**
     * The four integer codes are all different, so results keyed by them can be told apart; any
     * new code needs to stay distinct as well.
     */
    const val LOGIN_ACTIVITY = 517
    const val CLUB_CORRIERE_LOGIN_ACTIVITY = 518
    const val ACCOUNT_ACTIVITY = 4017
    const val CLUB_CORRIERE_SUBSCRIBE = "club_corriere_subscribe"
    const val CLUB_CORRIERE_SUBSCRIBE_CODE = 4018
    const val DIRECT_NAVIGATE_TO_REGISTER = "direct_navigate_to_register"
    const val ARG_AGENDA_DATE_SELECCIONADA = "arg_agenda_date_selected"

}
