/*
 * Renders the account-deletion screen as a stateless Compose UI that reads a DeleteAccountState
 * and reports back, delete, confirm and dismiss actions upward through onEvent as
 * DeleteAccountEvent values. DeleteAccountContent picks one body view in priority order: the
 * invalid-session message, the result message, or the deletion form. The form's button sends
 * RequestDelete, and the confirmation dialog appears only while state.showConfirmDialog is true,
 * sending ConfirmDelete or DismissConfirmDialog. The caller owns every flag and must update the
 * state in response, since nothing here changes it. The dialog's link is the one action handled
 * locally: it opens the privacy policy in an external app.
 */
package it.rcs.corriere.settings.deleteaccount

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.InlineLinkText
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Opened through an ACTION_VIEW intent when the link inside the confirmation dialog is tapped.
 */
private const val PRIVACY_POLICY_URL = "https://www.news-portal.example/privacy.shtml"
/**
 * Log tag for the warning written when no app can open the privacy policy URL.
 */
private const val TAG = "DeleteAccountContent"

/**
 * Entry point of the screen; with the default onEvent every event is silently dropped, so the
 * screen renders but nothing reacts to taps.
 */
@Composable
fun DeleteAccountContent(
    state: DeleteAccountState,
    modifier: Modifier = Modifier,
    onEvent: (DeleteAccountEvent) -> Unit = {},
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            CorriereTopBar(
                title = stringResource(R.string.delete_account_title),
                navigationIcon = {
                    CorriereCircularIconButton(
                        onClick = { onEvent(DeleteAccountEvent.BackClicked) },
                        painter = painterResource(R.drawable.ic_left_arrow),
                        contentDescription = stringResource(R.string.delete_account_back_content_description),
                        modifier = Modifier.padding(start = Spacing.base),
                    )
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .pageColumnPadding()
                    .padding(horizontal = Spacing.md, vertical = Spacing.xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Order decides precedence: a state with hasInvalidSession true and result set to
            // Success still shows only the invalid-session text, and the form appears only when
            // both checks fail.
            when {
                state.hasInvalidSession -> InvalidSessionMessage()
                state.result != null -> ResultMessage(result = state.result, requestAcceptedDate = state.requestAcceptedDate, requestAcceptedTime = state.requestAcceptedTime)
                else -> DeleteAccountForm(state = state, onEvent = onEvent)
            }
        }
    }

    // The dialog sits outside the Scaffold body, so it is shown over whichever branch is active,
    // including the result or invalid-session views, for as long as the flag stays true.
    if (state.showConfirmDialog) {
        DeleteAccountConfirmDialog(
            onConfirm = { onEvent(DeleteAccountEvent.ConfirmDelete) },
            onDismiss = { onEvent(DeleteAccountEvent.DismissConfirmDialog) },
        )
    }
}

@Composable
private fun DeleteAccountForm(
    state: DeleteAccountState,
    onEvent: (DeleteAccountEvent) -> Unit,
) {
    Text(
        text = stringResource(R.string.delete_account_body),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.extendedColors.colorTextPrimary,
    )
    Spacer(modifier = Modifier.height(Spacing.xl))
    // An empty email hides both the label and the grey box, leaving only the two xl spacers
    // between the body text and the button.
    if (state.email.isNotEmpty()) {
        Text(
            text = stringResource(R.string.delete_account_mail_title),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.extendedColors.colorTextPrimary,
        )
        Spacer(modifier = Modifier.height(Spacing.sm))
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = MaterialTheme.shapes.small,
                        )
                    .padding(horizontal = Spacing.md, vertical = Spacing.base),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = state.email,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.extendedColors.colorTextPrimary,
            )
        }
        Spacer(modifier = Modifier.height(Spacing.md))
    }
    // This spacer applies whether or not the email block was drawn, adding to the md spacer that
    // follows the box.
    Spacer(modifier = Modifier.height(Spacing.xl))
    // While loading, the button is replaced by a spinner, so no further RequestDelete can be sent
    // until the caller clears isLoading.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary)
        }
    } else {
        // Tapping only requests deletion; the actual confirmation is expected to come from the
        // dialog once the caller sets showConfirmDialog.
        CorriereButton(
            text = stringResource(R.string.delete_account_button),
            onClick = { onEvent(DeleteAccountEvent.RequestDelete) },
            modifier = Modifier.fillMaxWidth(),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
        )
    }
}

@Composable
private fun ResultMessage(
    result: DeleteAccountUiResult,
    requestAcceptedDate: String,
    requestAcceptedTime: String,
) {
    // Both values are declared unassigned and must be set in every branch of the when for the code
    // to compile, so a new DeleteAccountUiResult case needs its own branch here.
    val title: String
    val body: String
    when (result) {
        DeleteAccountUiResult.Success -> {
            title = stringResource(R.string.delete_account_success_title)
            // Only the success text uses the accepted date and time, passed as format arguments in
            // that order; the other results ignore them.
            body = stringResource(R.string.delete_account_success_body, requestAcceptedDate, requestAcceptedTime)
        }
        DeleteAccountUiResult.AlreadyRequested -> {
            title = stringResource(R.string.delete_account_already_requested_title)
            body = stringResource(R.string.delete_account_already_requested_body)
        }
        DeleteAccountUiResult.Error -> {
            title = stringResource(R.string.delete_account_error_title)
            body = stringResource(R.string.delete_account_error_body)
        }
    }
    // The title uses the accent color for every result, Error included, while the body keeps the
    // primary text color.
    Text(
        text = title,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.extendedColors.colorAccent,
    )
    Spacer(modifier = Modifier.height(Spacing.sm))
    Text(
        text = body,
        style = MaterialTheme.typography.bodyMediumReading,
        color = MaterialTheme.extendedColors.colorTextPrimary,
    )
}

@Composable
private fun InvalidSessionMessage() {
    // Shown in place of the form, so no delete action can be started from this state.
    Text(
        text = stringResource(R.string.delete_account_invalid_session),
        style = MaterialTheme.typography.bodyMediumReading,
        color = MaterialTheme.colorScheme.error,
    )
}

@Composable
private fun DeleteAccountConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The context is read during composition because LocalContext cannot be read from the later
    // click callback, which runs outside composition.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            CorriereTextButton(
                text = stringResource(R.string.delete_account_dialog_confirm),
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            )
        },
        dismissButton = {
            CorriereTextButton(
                text = stringResource(R.string.delete_account_dialog_cancel),
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.extendedColors.colorTextPrimary),
            )
        },
        title = {},
        text = {
            InlineLinkText(
                prefix = stringResource(R.string.delete_account_dialog_prefix),
                linkText = stringResource(R.string.delete_account_dialog_link),
                suffix = "",
                onLinkClick = {
                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the view intent; the catch logs it and leaves the dialog open
                        // instead of crashing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
                    } catch (e: ActivityNotFoundException) {
                        Log.w(TAG, "No browser available to open Privacy Policy: ${e.message}")
                    }
                },
            )
        },
        shape = MaterialTheme.shapes.large,
        containerColor = MaterialTheme.colorScheme.surface,
    )
}
