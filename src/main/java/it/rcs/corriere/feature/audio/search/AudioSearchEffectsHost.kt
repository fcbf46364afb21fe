package it.rcs.corriere.feature.audio.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import it.rcs.corriere.core.designsystem.components.audio.AudioSaveAuthRequiredSheet
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent

/**
 * Colleziona gli [AudioSearchEffect] dal view model e li smista: riproduzione e snackbar dei CTA
 * vengono delegati ai callback, la condivisione apre l'intent di share, mentre il sheet di
 * autenticazione richiesta è gestito localmente con uno stato saveable.
 */
@Composable
internal fun AudioSearchEffectsHost(
    viewModel: AudioSearchViewModel,
    onPlayAudioItem: (PlayableAudioContent) -> Unit,
    onNavigateToStandaloneAuth: () -> Unit,
    onNavigateToStandaloneRegister: () -> Unit,
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit,
) {
    val context = LocalContext.current
    // Saveable so an open sheet survives recreation: the effect that opened it is one-shot and
    // will not arrive again.
    var showAuthSheet by rememberSaveable { mutableStateOf(false) }

    // Con rememberUpdatedState catturiamo il callback più recente senza dover rilanciare
    // il LaunchedEffect a ogni ricomposizione.
    val currentOnPlay by rememberUpdatedState(onPlayAudioItem)
    val currentOnSnackbar by rememberUpdatedState(onShowCtaSnackbar)

    // Keyed only on the view model: a new instance restarts collection, while callback changes
    // reach it through the updated states above.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is AudioSearchEffect.PlayAudio -> currentOnPlay(effect.content)
                is AudioSearchEffect.ShareUrl -> launchAudioSearchShareIntent(context, effect.url)
                AudioSearchEffect.OpenAuthRequiredSheet -> showAuthSheet = true
                is AudioSearchEffect.EmitCtaSnackbar -> currentOnSnackbar(effect.kind)
            }
        }
    }

    // Every action clears the flag before navigating, otherwise the saved true value would reopen
    // the sheet when the screen returns.
    AudioSaveAuthRequiredSheet(
        visible = showAuthSheet,
        onDismiss = { showAuthSheet = false },
        onLoginClick = {
            showAuthSheet = false
            onNavigateToStandaloneAuth()
        },
        onRegisterClick = {
            showAuthSheet = false
            onNavigateToStandaloneRegister()
        }
    )
}
