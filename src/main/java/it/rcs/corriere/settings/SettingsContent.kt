/*
 * Draws the settings screen from a SettingsState and sends every user action back through one
 * onEvent callback, so these composables keep no state of their own apart from the scroll
 * position. SettingsContent stacks several layers inside one Box. First comes the scaffold with
 * the top bar and the scrollable list. On top of that it adds a dimmed loading overlay while
 * logout or restore is running, then the logout confirmation, then the restore result dialog. The
 * body gives the list a minimum height equal to the visible area, so the version footer sits at
 * the bottom of the screen when there are only a few rows.
 */
package it.rcs.corriere.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Extra vertical gaps drawn above particular rows, which the body loop finds by id.
 */
private val ACCOUNT_ACTIONS_SPACER = 60.dp
private val LOGOUT_PRECEDING_SPACER = 60.dp
/**
 * Opacity applied to the theme scrim colour, so the screen stays visible but dimmed behind the
 * spinner.
 */
private const val SCRIM_ALPHA = 0.32f

/**
 * Matched by exact string equality against each row's id; rows with any other id get no extra gap.
 */
private const val ID_ACTIONS_PLACEHOLDER = "settings_ph_azioni"
private const val ID_LOGOUT = "settings_logout"

/** Schermo Impostazioni: scaffold con [CorriereTopBar], elenco scorrevole e footer con la versione dell'app. */
@Composable
fun SettingsContent(
    state: SettingsState,
    onEvent: (SettingsEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Later children of the Box draw above earlier ones, so the overlay and dialogs must stay
    // after the Scaffold to cover it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Scaffold(topBar = {
            SettingsTopBar(onEvent = onEvent)
        }) { paddingValues ->
            SettingsScrollableBody(state = state, onEvent = onEvent, paddingValues = paddingValues)
        }

        // Either flag is enough to show the overlay; when both are set, only one overlay is drawn.
        if (state.isLoggingOut || state.isRestoreInProgress) {
            BlockingLoadingOverlay()
        }

        if (state.showLogoutConfirmation) {
            LogoutConfirmationDialog(onEvent = onEvent)
        }

        // A null scenario means no restore dialog; its only action is the confirm event, since the
        // dialog cannot be dismissed.
        state.activeRestoreDialog?.let { scenario ->
            RestoreDialog(
                scenario = scenario,
                onConfirm = { onEvent(SettingsEvent.RestoreDialogConfirmed) },
            )
        }
    }
}

@Composable
private fun SettingsScrollableBody(
    state: SettingsState,
    onEvent: (SettingsEvent) -> Unit,
    paddingValues: PaddingValues,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The scaffold padding already includes the top bar height, and the spacing is added on
        // top of it.
        val bodyTopPadding = paddingValues.calculateTopPadding() + Spacing.xl
        val bodyBottomPadding = paddingValues.calculateBottomPadding() + Spacing.xxl
        // Example: maxHeight 800.dp with paddings totalling 150.dp gives a minimum of 650.dp;
        // paddings larger than maxHeight are clamped to 0.dp so heightIn never gets a negative
        // minimum.
        val scrollableContentMinHeight = (
            maxHeight -
                bodyTopPadding -
                bodyBottomPadding
            ).coerceAtLeast(0.dp)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .pageColumnPadding()
                .padding(
                    start = Spacing.lg,
                    top = bodyTopPadding,
                    end = Spacing.lg,
                    bottom = bodyBottomPadding,
                ),
        ) {
            // Inside verticalScroll the height is unbounded, so this minimum is what gives the
            // weighted spacer below any space to fill.
            Column(
                modifier = Modifier.heightIn(min = scrollableContentMinHeight),
            ) {
                // Rows are drawn in list order, and each one is rendered by SettingsItemContent
                // with the full state and the callback.
                state.visibleItems.forEach { row ->
                    if (row.id == ID_ACTIONS_PLACEHOLDER) {
                        Spacer(modifier = Modifier.height(ACCOUNT_ACTIONS_SPACER))
                    }
                    if (row.id == ID_LOGOUT) {
                        Spacer(modifier = Modifier.height(LOGOUT_PRECEDING_SPACER))
                    }
                    SettingsItemContent(
                        item = row,
                        state = state,
                        onEvent = onEvent,
                    )
                }
                // The footer and its spacer appear only when a version name is present; the
                // version code is passed through without being checked.
                if (state.appVersionName.isNotEmpty()) {
                    // Takes whatever is left of the inner column's minimum height, pushing the
                    // footer to the bottom. With many rows nothing is left and the footer follows
                    // the last row.
                    Spacer(modifier = Modifier.weight(1f))
                    SettingsAppVersionFooter(
                        versionName = state.appVersionName,
                        versionCode = state.appVersionCode,
                    )
                }
            }
        }
    }
}

@Composable
private fun BlockingLoadingOverlay() {
    // Fills the whole parent Box, including the top bar area, because it is a sibling of the
    // Scaffold and not part of its content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = SCRIM_ALPHA)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun SettingsTopBar(onEvent: (SettingsEvent) -> Unit) {
    // The back arrow only emits BackClicked; the navigation itself is left to whoever handles the
    // event.
    CorriereTopBar(
        title = stringResource(R.string.settings_title),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = { onEvent(SettingsEvent.BackClicked) },
                painter = painterResource(R.drawable.ic_left_arrow),
                contentDescription = stringResource(R.string.settings_back_content_description),
                modifier = Modifier.padding(top = Spacing.base, bottom = Spacing.base),
            )
        },
    )
}

@Composable
private fun LogoutConfirmationDialog(onEvent: (SettingsEvent) -> Unit) {
    // Strings and colour are read during composition, then handed to the dialog as plain values.
    val logoutDialogTitle = stringResource(R.string.settings_logout_dialog_title)
    val logoutDialogMessage = stringResource(R.string.settings_logout_dialog_message)
    val logoutDialogConfirmText = stringResource(R.string.settings_logout_dialog_confirm)
    val logoutDialogCancelText = stringResource(R.string.settings_logout_dialog_cancel)
    val dialogColorPrimary = MaterialTheme.colorScheme.primary
    // Neither button hides the dialog directly; it stays until the event handler clears
    // showLogoutConfirmation in the state.
    CorriereAlertDialog(
        title = logoutDialogTitle,
        message = logoutDialogMessage,
        confirmText = logoutDialogConfirmText,
        onConfirm = { onEvent(SettingsEvent.ConfirmLogout) },
        dismissText = logoutDialogCancelText,
        onDismiss = { onEvent(SettingsEvent.DismissLogoutDialog) },
        confirmColor = dialogColorPrimary,
    )
}

@Suppress("CyclomaticComplexMethod")
@Composable
private fun RestoreDialog(
    scenario: RestoreDialogScenario,
    onConfirm: () -> Unit,
) {
    // Used as an expression without an else, so the compiler requires every scenario to be
    // covered; a new scenario needs a message here.
    val message = when (scenario) {
        RestoreDialogScenario.Success ->
            stringResource(R.string.restore_success_message)
        RestoreDialogScenario.NoSubscriptions ->
            stringResource(R.string.restore_no_subscriptions_message)
        RestoreDialogScenario.ServiceUnavailable ->
            stringResource(R.string.restore_service_unavailable_message)
        RestoreDialogScenario.QueryFailed ->
            stringResource(R.string.restore_query_failed_message)
        RestoreDialogScenario.ServerError ->
            stringResource(R.string.restore_server_error_message)
    }
    // Not dismissible, and the empty onDismiss does nothing, so OK is the only way out.
    CorriereAlertDialog(
        message = message,
        confirmText = stringResource(R.string.ok),
        onConfirm = onConfirm,
        onDismiss = { /* modal: no outside dismiss; use OK only */ },
        dismissible = false,
    )
}

/** Dopo l'elenco, in fondo allo scroll; copia da [R.string.settings_app_version]. */
@Composable
private fun SettingsAppVersionFooter(
    versionName: String,
    versionCode: String,
    modifier: Modifier = Modifier,
) {
    // The format arguments are the version name and then the version code, in that order, and the
    // text is aligned to the end edge.
    Text(
        text = stringResource(R.string.settings_app_version, versionName, versionCode),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.End,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Spacing.xl),
    )
}

/**
 * Size matches a common phone screen, so the footer placement at the bottom can be checked.
 */
@Preview(showBackground = true, widthDp = 412, heightDp = 892, name = "Settings – light")
@Composable
private fun SettingsContentPreview() {
    CorriereTheme {
        SettingsContent(state = previewState, modifier = Modifier.fillMaxSize())
    }
}

@Preview(showBackground = true, widthDp = 412, heightDp = 892, name = "Settings – dark")
@Composable
private fun SettingsContentDarkPreview() {
    // Same content as the light preview, with only the theme switched, for comparing colours.
    CorriereTheme(darkTheme = true) {
        SettingsContent(state = previewState, modifier = Modifier.fillMaxSize())
    }
}

/**
 * Only the version fields are set; every other field keeps its SettingsState default, so the
 * footer is visible in the previews.
 */
private val previewState = SettingsState(appVersionName = "8.0.0", appVersionCode = "8000008")
