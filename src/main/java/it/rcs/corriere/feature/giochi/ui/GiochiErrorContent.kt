package it.rcs.corriere.feature.giochi.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.feature.giochi.GiochiError
import it.rcs.corriere.feature.giochi.R

/**
 * Stato di errore del pane Giochi.
 *
 * Delega a [CorriereErrorState] dal design system, usando le stringhe
 * locali del feature per il messaggio e per il bottone "Riprova".
 *
 * @param error enum errore (driver del messaggio localizzato).
 * @param onRetry callback emesso sul tap del bottone Riprova.
 */
@Composable
fun GiochiErrorContent(
    error: GiochiError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then fillMaxSize and the test tag, so the error root
    // always fills its space and stays findable by tests.
    CorriereErrorState(
        description = stringResource(errorDescriptionRes(error)),
        onAction = onRetry,
        actionLabel = stringResource(R.string.giochi_action_retry),
        modifier = modifier
            .fillMaxSize()
            .testTag(GiochiTestTags.ERROR_ROOT),
    )
}

/**
 * Mappa [GiochiError] → resource id del messaggio localizzato.
 */
private fun errorDescriptionRes(error: GiochiError): Int = when (error) {
    // There is no else branch, so adding a GiochiError entry stops compilation until it is mapped
    // to a message here.
    GiochiError.MISSING_URL -> R.string.giochi_error_missing_url
    GiochiError.PAGE_LOAD_ERROR -> R.string.giochi_error_page_load
    GiochiError.RENDERER_CRASH -> R.string.giochi_error_renderer_crash
}
