/*
 * Renders the delete-account screen once per UI state so each can be checked in the Compose
 * preview without a view model. Every function wraps DeleteAccountScreen in CorriereTheme and
 * hands it one DeleteAccountUiState, empty callbacks and a new SnackbarHostState, so clicks and
 * navigation do nothing here. Six previews use the light theme, one per state, and only the
 * Initial state also has a dark variant.
 */
package it.rcs.corriere.settings.deleteaccount

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * The name labels this render in the preview pane, and showBackground draws a backdrop behind the
 * composable.
 */
@Preview(name = "Light - Initial", showBackground = true)
@Composable
private fun DeleteAccountContentInitialLightPreview() {
    CorriereTheme(darkTheme = false) {
        // The SnackbarHostState is built directly rather than remembered, so it is not kept
        // between recompositions of the preview.
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.Initial,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(name = "Light - Loading", showBackground = true)
@Composable
private fun DeleteAccountContentLoadingLightPreview() {
    CorriereTheme(darkTheme = false) {
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.Loading,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(name = "Light - Success", showBackground = true)
@Composable
private fun DeleteAccountContentSuccessLightPreview() {
    CorriereTheme(darkTheme = false) {
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.Success,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(name = "Light - Already Requested", showBackground = true)
@Composable
private fun DeleteAccountContentAlreadyRequestedLightPreview() {
    CorriereTheme(darkTheme = false) {
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.AlreadyRequested,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(name = "Light - Error", showBackground = true)
@Composable
private fun DeleteAccountContentErrorLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Error is the only state here that carries data: a message string passed to the screen as
        // part of the state.
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.Error("Errore di connessione. Riprova più tardi."),
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * As in the other light previews, only uiState differs from its neighbours, and the retry, delete
 * and back callbacks stay empty.
 */
@Preview(name = "Light - Invalid Session", showBackground = true)
@Composable
private fun DeleteAccountContentInvalidSessionLightPreview() {
    CorriereTheme(darkTheme = false) {
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.InvalidSession,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

@Preview(name = "Dark - Initial", showBackground = true)
@Composable
private fun DeleteAccountContentInitialDarkPreview() {
    // Setting darkTheme to true switches CorriereTheme to its dark palette, and this is the only
    // dark preview.
    CorriereTheme(darkTheme = true) {
        DeleteAccountScreen(
            uiState = DeleteAccountUiState.Initial,
            onDeleteClick = {},
            onNavigateBack = {},
            onRetryClick = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}
