/*
 * Hosts the app-rating dialog at shell level. It gets an AppRatingViewModel from the current Koin
 * scope and asks it to evaluate only when the Home tab is active and the OverlayCoordinator state
 * marks the shell as eligible. It shows the dialog while the view-model state is visible and sends
 * dialog actions back as AppRatingEvent values. It turns one-off AppRatingEffect values from the
 * view model's effect flow into a Play Store launch or a feedback email. The dialog's text and
 * buttons change only when the phase is PostVote.
 */
package it.rcs.corriere.shell.rating

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereStoreRatingDialog
import it.rcs.corriere.core.designsystem.components.RatingHeader
import it.rcs.corriere.core.designsystem.components.SecondaryAction
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.store.openPlayStore
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Shell-level host for the global app-rating dialog.
 *
 * Evaluation runs when the Home tab is active and the shell is eligible
 * for a Home overlay.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun AppRatingOverlayHost(
    isHomeTabActive: Boolean,
    // Resolved from the current Koin scope against the local ViewModelStoreOwner.
    viewModel: AppRatingViewModel = run {
        // checkNotNull throws IllegalStateException with this message when no owner is provided,
        // so the default view model only works inside a composition that supplies a
        // ViewModelStoreOwner.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        resolveViewModel(
            AppRatingViewModel::class,
            owner.viewModelStore,
            null,
            defaultExtras(owner),
            null,
            currentKoinScope(),
            null,
        )
    },
) {
    val context = LocalContext.current
    val koinScope = currentKoinScope()
    // Keyed on the scope, so the coordinator is fetched again only when the Koin scope itself
    // changes, not on every recomposition.
    val coordinator: OverlayCoordinator = remember(koinScope) { koinScope.get() }
    val overlayState by coordinator.state.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Restarts whenever either key changes, so Evaluate is sent again each time both conditions
    // become true. For example, switching away from Home and back while still eligible sends it a
    // second time.
    LaunchedEffect(isHomeTabActive, overlayState.shellEligibleForHomeOverlay) {
        if (!isHomeTabActive) return@LaunchedEffect
        if (!overlayState.shellEligibleForHomeOverlay) return@LaunchedEffect
        viewModel.onEvent(AppRatingEvent.Evaluate)
    }

    // Keyed on the view model, so effects are collected for as long as this host stays composed.
    // Collection restarts only for a new view model, and it uses the context captured when the
    // effect started.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { eff -> handleRatingEffect(eff, context) }
    }

    if (state.visible) {
        AppRatingDialog(state = state, onEvent = viewModel::onEvent)
    }
}

@Composable
private fun AppRatingDialog(
    state: AppRatingState,
    onEvent: (AppRatingEvent) -> Unit,
) {
    val phase = state.phase
    // Only PostVote picks the negative post-vote strings; every other phase uses the pre-vote
    // title, subtitle and primary label.
    val isPostVoteNegative = phase == AppRatingPhase.PostVote
    val titleRes = if (isPostVoteNegative) {
        R.string.app_rating_title_postvote_negative
    } else {
        R.string.app_rating_title_prevote
    }
    val subtitleRes = if (isPostVoteNegative) {
        R.string.app_rating_subtitle_postvote_negative
    } else {
        R.string.app_rating_subtitle_prevote
    }
    val primaryRes = if (isPostVoteNegative) {
        R.string.app_rating_primary_postvote_negative
    } else {
        R.string.app_rating_primary_prevote
    }
    val rating = state.rating
    val title = stringResource(titleRes)
    val subtitle = stringResource(subtitleRes)
    val primary = stringResource(primaryRes)
    val header = RatingHeader.Stars(
        rating = rating,
        onRatingChanged = { selected ->
            if (!isPostVoteNegative) {
                onEvent(AppRatingEvent.StarRated(selected))
            }
        },
    )
    // The secondary button appears only before voting; null leaves it out of the dialog.
    val secondary = if (!isPostVoteNegative) {
        SecondaryAction(
            text = stringResource(R.string.app_rating_secondary),
            onClick = { onEvent(AppRatingEvent.SecondaryClicked) },
        )
    } else {
        null
    }

    CorriereStoreRatingDialog(
        title = title,
        description = subtitle,
        primaryActionText = primary,
        onPrimaryAction = { onEvent(AppRatingEvent.PrimaryClicked) },
        onDismiss = { onEvent(AppRatingEvent.Dismissed) },
        header = header,
        secondaryAction = secondary,
    )
}

private fun handleRatingEffect(effect: AppRatingEffect, context: Context) {
    when (effect) {
        AppRatingEffect.OpenStore -> openPlayStore(context)
        is AppRatingEffect.OpenFeedbackEmail -> {
            // The subject and chooser title come from resources, while the message body is carried
            // by the effect.
            val subject = context.getString(R.string.app_rating_email_subject)
            val chooser = context.getString(R.string.app_rating_email_chooser)
            sendFeedbackEmail(context, subject, chooser, effect.body)
        }
    }
}
