/*
 * Runs the delete-account screen. onEvent turns UI events into state updates, a
 * confirmation-dialog step and an asynchronous deletion call whose outcome becomes a UI result.
 * Initialize rebuilds the state from the current auth session. RequestDelete opens the dialog, and
 * ConfirmDelete closes it, sets loading and launches the use case in viewModelScope. A successful
 * Result goes to handleDeleteSuccess and a failure becomes a generic error, while back navigation
 * is sent as a one-off effect instead of being kept in state.
 */
package it.rcs.corriere.settings.deleteaccount

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.DeleteAccountResult
import it.rcs.corriere.core.domain.auth.usecase.DeleteAccountUseCase
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

private const val TAG = "DeleteAccountVM"

/**
 * The date prints a two-digit day and month and a four-digit year, separated by slashes. HH in the
 * time formatter is the 24-hour clock, so 2:07 pm prints as "14:07".
 */
internal val CONFIRMATION_DATE_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ITALIAN)

internal val CONFIRMATION_TIME_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ofPattern("HH:mm", Locale.ITALIAN)

/**
 * ViewModel for the Delete Account screen.
 *
 * Requests the deletion of the current authenticated user's account and shows
 * the resulting user-facing state.
 *
 * Identity is read from [AuthStateHolder.authState] as [AuthState.Authenticated].
 * The confirmation date and time are taken at the moment the request returns
 * [DeleteAccountResult.Accepted].
 */
class DeleteAccountViewModel(
    private val authStateHolder: AuthStateHolder,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val nowProvider: () -> LocalDateTime = { LocalDateTime.now() }
) : BaseCorriereViewModel<DeleteAccountState, DeleteAccountEvent, DeleteAccountEffect>(
    DeleteAccountState()
) {
    override fun onEvent(event: DeleteAccountEvent) {
        when (event) {
            is DeleteAccountEvent.Initialize -> initialize()
            is DeleteAccountEvent.RequestDelete -> requestDelete()
            is DeleteAccountEvent.ConfirmDelete -> confirmDelete()
            is DeleteAccountEvent.DismissConfirmDialog -> dismissConfirmDialog()
            is DeleteAccountEvent.BackClicked -> navigateBack()
        }
    }

    private fun initialize() {
        // Prefill the email from the authenticated session. Without one,
        // the state is marked as unauthenticated.
        val authState = authStateHolder.authState.value
        // Any state other than Authenticated replaces the whole state with one that keeps only the
        // invalid-session flag, so the email stays at its default.
        if (authState !is AuthState.Authenticated) {
            updateState { DeleteAccountState(hasInvalidSession = true) }
            return
        }
        // A new state is built instead of copying, so calling Initialize again clears any earlier
        // dialog, loading flag or result.
        updateState {
            DeleteAccountState(
                email = authState.session.email
            )
        }
    }

    private fun requestDelete() {
        updateState { copy(showConfirmDialog = true) }
    }

    private fun confirmDelete() {
        // A ConfirmDelete that arrives while isLoading is true is ignored, so repeated taps do not
        // launch more deletion requests once loading has been set.
        if (state.value.isLoading) return
        updateState { copy(isLoading = true, showConfirmDialog = false) }

        viewModelScope.launch {
            // fold splits the use case's Result into the success mapping and the generic error.
            // Both branches clear isLoading.
            deleteAccountUseCase().fold(
                onSuccess = { deleteResult -> handleDeleteSuccess(deleteResult) },
                onFailure = { error ->
                    // Log only the exception type in the message and show a generic error.
                    Log.e(
                        TAG,
                        "Delete account request failed (${error::class.simpleName})",
                        error
                    )
                    updateState {
                        copy(
                            isLoading = false,
                            result = DeleteAccountUiResult.Error
                        )
                    }
                }
            )
        }
    }

    private fun handleDeleteSuccess(deleteResult: DeleteAccountResult) {
        when (deleteResult) {
            DeleteAccountResult.Accepted -> {
                // The clock is read once, so the date and time strings come from the same instant.
                // The clock can be replaced through the constructor.
                val confirmedAt = nowProvider()
                updateState {
                    copy(
                        isLoading = false,
                        result = DeleteAccountUiResult.Success,
                        requestAcceptedDate = CONFIRMATION_DATE_FORMATTER.format(confirmedAt),
                        requestAcceptedTime = CONFIRMATION_TIME_FORMATTER.format(confirmedAt)
                    )
                }
            }
            // Here the accepted date and time fields are not touched, so they keep whatever values
            // the state already held.
            DeleteAccountResult.AlreadyRequested -> {
                updateState {
                    copy(
                        isLoading = false,
                        result = DeleteAccountUiResult.AlreadyRequested
                    )
                }
            }
        }
    }

    private fun dismissConfirmDialog() {
        updateState { copy(showConfirmDialog = false) }
    }

    private fun navigateBack() {
        // The navigation effect is sent from a coroutine in viewModelScope rather than stored in
        // state, so it is not replayed as part of the screen state.
        viewModelScope.launch {
            sendEffect(DeleteAccountEffect.NavigateBack)
        }
    }
}
