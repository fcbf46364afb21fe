package it.rcs.corriere.feature.home.ultimenews.permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.components.CorriereBottomDialog
import it.rcs.corriere.core.designsystem.components.FooterContent
import it.rcs.corriere.core.designsystem.molecules.NotificationBellIllustration
import it.rcs.corriere.feature.home.R

/**
 * Modale che introduce il permesso notifiche per le ultime news.
 *
 * **Renderizzato solo se [visible] è `true`**: con `false` non compone nulla.
 *
 * Usa [CorriereBottomDialog] con `centerContentVertically = true`, l'illustrazione
 * [NotificationBellIllustration] e nessun footer ([FooterContent.None]).
 */
@Composable
fun UltimeNewsPermissionBottomSheet(
    visible: Boolean,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before any composable call emits nothing, so the dialog leaves composition while
    // hidden and any state inside it is dropped.
    if (!visible) return

    // Dismissal only reports through onDismiss; the sheet stays on screen until the caller passes
    // visible = false.
    CorriereBottomDialog(
        title = stringResource(R.string.ultime_news_permission_sheet_title),
        description = stringResource(R.string.ultime_news_permission_sheet_message),
        primaryButtonText = stringResource(R.string.ultime_news_permission_sheet_cta),
        onPrimaryClick = onCtaClick,
        onDismiss = onDismiss,
        icon = { NotificationBellIllustration() },
        footer = FooterContent.None
    )
}
