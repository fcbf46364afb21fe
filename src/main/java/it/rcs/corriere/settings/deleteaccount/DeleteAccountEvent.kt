/*
 * Models the five delete-account inputs as data objects; since the interface is sealed, a when
 * over them can be checked for exhaustiveness.
 */
package it.rcs.corriere.settings.deleteaccount

sealed interface DeleteAccountEvent {
  public data object Initialize : DeleteAccountEvent

  public data object BackClicked : DeleteAccountEvent

  public data object ConfirmDelete : DeleteAccountEvent

  public data object DismissConfirmDialog : DeleteAccountEvent

  public data object RequestDelete : DeleteAccountEvent
}
