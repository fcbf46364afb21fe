/*
 * Groups the four promo dialog callbacks into one parameter object.
 */
package it.rcs.corriere.shell.player

class AppCarPromoDialogActions(
    val onRegister: () -> Unit,
    val onLogin: () -> Unit,
    val onRemindLater: () -> Unit,
    val onDismiss: () -> Unit,
)
