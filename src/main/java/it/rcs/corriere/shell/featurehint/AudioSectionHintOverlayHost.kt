/*
 * Reports this host's eligibility to the shared hint ViewModel and draws the callout over the
 * Audio tab. Eligibility is recomputed on every recomposition from navigation, tab, anchor and
 * lifecycle inputs, and a HostEligibilityChanged event is sent whenever that value changes.
 * Leaving composition sends HostDetached with the same key. The callout is drawn only when the
 * ViewModel state is visible, the host is eligible and anchor bounds exist.
 */
package it.rcs.corriere.shell.featurehint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import it.rcs.corriere.R
import it.rcs.corriere.core.common.navigation.LocalIsCurrentDestination
import it.rcs.corriere.core.designsystem.components.popup.CorriereFeatureHintCallout
import org.koin.compose.viewmodel.koinViewModel

/**
 * Hosts the Audio section hint callout anchored to the Audio tab. The callout is
 * shown only while the hint is visible and this host is eligible.
 */
@Composable
fun AudioSectionHintOverlayHost(
    isHomeTabActive: Boolean,
    audioTabAnchor: AudioTabAnchorState,
    viewModel: AudioSectionHintViewModel = koinViewModel(),
) {
    // A fresh object for each composition instance, so the ViewModel can tell concurrent hosts
    // apart by identity.
    val hostKey = remember { Any() }
    val isCurrentDestination = LocalIsCurrentDestination.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    val visibleState by viewModel.state.collectAsStateWithLifecycle()
    // derivedStateOf makes this recompose only when anchor presence flips, not on every bounds
    // change; remember is keyed on the anchor object.
    val hasAnchor by remember(audioTabAnchor) {
        derivedStateOf { audioTabAnchor.bounds != null }
    }
    val hostEligible = isAudioSectionHintHostEligible(
        isCurrentDestination = isCurrentDestination,
        isHomeTabActive = isHomeTabActive,
        hasAnchor = hasAnchor,
        isResumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED),
    )

    // Also runs on first composition, so the initial eligibility, even false, is reported.
    LaunchedEffect(viewModel, hostEligible) {
        viewModel.onEvent(
            event = AudioSectionHintEvent.HostEligibilityChanged(
                hostKey = hostKey,
                eligible = hostEligible,
            ),
        )
    }

    // Tells the ViewModel this host is gone once it leaves composition.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onEvent(
                event = AudioSectionHintEvent.HostDetached(hostKey = hostKey),
            )
        }
    }

    // Bounds are read again here because the callout needs the actual rectangle, not just whether
    // one exists.
    val anchorRect = if (visibleState.visible && hostEligible) audioTabAnchor.bounds else null
    if (anchorRect != null) {
        CorriereFeatureHintCallout(
            title = stringResource(R.string.audio_section_hint_title),
            body = stringResource(R.string.audio_section_hint_body),
            anchorBoundsInWindow = anchorRect,
            onClose = remember(viewModel) {
                { viewModel.onEvent(AudioSectionHintEvent.UserDismissed) }
            },
        )
    }
}
