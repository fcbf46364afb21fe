/*
 * Defines the screen's side effects; only NavigateBack exists, as a stateless singleton.
 */
package it.rcs.corriere.settings.deleteaccount

sealed interface DeleteAccountEffect {
  public data object NavigateBack : DeleteAccountEffect
}
