/*
 * Immutable screen snapshot; when it equals all defaults, the screen sends Initialize to the
 * ViewModel.
 */
package it.rcs.corriere.settings.deleteaccount

data class DeleteAccountState(
	val email: String = "",
	val isLoading: Boolean = false,
	val showConfirmDialog: Boolean = false,
	val result: DeleteAccountUiResult? = null,
	val hasInvalidSession: Boolean = false,
	val requestAcceptedDate: String = "",
	val requestAcceptedTime: String = ""
)
