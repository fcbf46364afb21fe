/*
 * Shows an audio feed pushed on top of other content as its own leaf. Almost every parameter goes
 * unchanged to AudioFeedScreen, so the caller's callbacks handle all navigation, playback and
 * snackbar requests raised by the screen. The only local choices are fixed flag values and a no-op
 * for feed level changes.
 */
package it.rcs.corriere.feature.audio

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.audio.feed.AudioFeedScreen
import it.rcs.corriere.feature.audio.feed.AudioPlayTrackingContext
import it.rcs.corriere.feature.audio.feed.AudioRemoteQueuePlayRequest

/**
 * Takes the feed's url and title. presentAsDetail is handed on as presentRootAsDetail, and onClose
 * is the single exit callback the caller supplies.
 */
@Composable
fun AudioPushedLeaf(
    url: String,
    title: String,
    presentAsDetail: Boolean,
    onClose: () -> Unit,
    isRestoredOnDestinationReturn: Boolean,
    headerSlot: @Composable () -> Unit,
    onNavigateToStandaloneAuth: () -> Unit,
    onNavigateToStandaloneRegister: () -> Unit,
    onOpenNotificationSettings: () -> Unit,
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit,
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit,
    onTogglePlayPause: (String) -> Unit,
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit,
    landingKey: String,
    modifier: Modifier = Modifier,
) {
    BackHandler(enabled = false, onBack = onClose)
    // ownsPageContext and rootIsLeaf are always true here, so callers cannot change them. onClose
    // is reused as onDetailBack, so going back from the detail view and closing the leaf run the
    // same caller code.
    AudioFeedScreen(
        url = url,
        title = title,
        ownsPageContext = true,
        rootIsLeaf = true,
        modifier = modifier,
        headerSlot = headerSlot,
        // La foglia pushata ignora le variazioni di posizione del feed.
        onFeedLevelChange = {},
        isRestoredOnDestinationReturn = isRestoredOnDestinationReturn,
        onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
        onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
        onOpenNotificationSettings = onOpenNotificationSettings,
        onShowCtaSnackbar = onShowCtaSnackbar,
        onPlayAudioEntry = onPlayAudioEntry,
        presentRootAsDetail = presentAsDetail,
        onDetailBack = onClose,
        onTogglePlayPause = onTogglePlayPause,
        onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
        landingKey = landingKey,
    )
}
