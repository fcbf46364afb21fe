/*
 * The closed set of delete-request outcomes; a null result in the state means none yet.
 */
package it.rcs.corriere.settings.deleteaccount

sealed interface DeleteAccountUiResult {
	data object Success : DeleteAccountUiResult
	data object AlreadyRequested : DeleteAccountUiResult
	data object Error : DeleteAccountUiResult
}
