/*
 * Draws the splash screen as a loading layer with an optional forced-update dialog composed over
 * it. SplashContent always emits the loading layer first. It adds ForcedUpdateDialog only when
 * state.updatePrompt holds a VersionControlConfig, passing onEvent through so the dialog alone can
 * send SplashEvents back. The loading layer fades its logo and tagline toward state.contentAlpha.
 * The previews wrap everything in CorriereTheme, which supplies the colours and typography read
 * through MaterialTheme.
 */
package it.rcs.corriere.splash

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SplashSpacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.splashTagline
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

/**
 * Content composable of the splash screen.
 *
 * Renders the brand-blue background with the centered logo and tagline.
 *
 * When an update prompt is present, the forced update dialog is shown
 * on top of the loading UI.
 */
@Composable
fun SplashContent(
    state: SplashState,
    onEvent: (SplashEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Emitted before the dialog, so the loading layer stays composed underneath it and is not
    // swapped out while an update prompt is shown.
    SplashLoadingContent(
        state = state,
        modifier = modifier,
    )
    // A null updatePrompt means no dialog at all; onEvent is used only here, since the loading
    // layer takes no callback.
    state.updatePrompt?.let { versionControlConfig ->
        ForcedUpdateDialog(
            prompt = versionControlConfig,
            onEvent = onEvent,
        )
    }
}

/**
 * Lays out the brand background with the logo and tagline centred; only the inner column is faded,
 * so the background is fully opaque from the first frame.
 */
@Composable
private fun SplashLoadingContent(
    state: SplashState,
    modifier: Modifier = Modifier,
) {
    // On first composition this starts at the current contentAlpha without animating; a later
    // change, for example from 0f to 1f, runs as a 600 ms tween instead of jumping.
    val animatedAlpha by animateFloatAsState(
        targetValue = state.contentAlpha,
        animationSpec = tween(durationMillis = 600),
        label = "splash_content_alpha",
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.extendedColors.colorBluCorriere),
        contentAlignment = Alignment.Center,
    ) {
        // Alpha is applied here and not on the Box, so the fade affects only the logo and tagline.
        Column(
            modifier = Modifier.alpha(animatedAlpha),
            verticalArrangement = Arrangement.spacedBy(SplashSpacing.logoToTagline),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_corriere_splash),
                contentDescription = stringResource(R.string.splash_logo_content_description),
                modifier = Modifier
                    .width(61.dp)
                    .height(72.dp),
            )
            // The copy overrides the typography's colour so the tagline always uses colorLight on
            // the blue background.
            Text(
                text = stringResource(R.string.splash_tagline),
                style = MaterialTheme.typography.splashTagline.copy(
                    color = MaterialTheme.extendedColors.colorLight,
                ),
            )
        }
    }
}

// region Previews

@Composable
@Preview
private fun SplashContentPreview() {
    // Preview of the loading layer alone, which needs the theme for the colours and tagline style
    // it reads.
    CorriereTheme {
        SplashLoadingContent(state = SplashState())
    }
}

/**
 * Goes through SplashContent with a non-null updatePrompt so the preview shows the dialog drawn
 * over the loading layer.
 */
@Composable
@Preview
private fun SplashContentUpdatePromptPreview() {
    CorriereTheme {
        SplashContent(
            state = SplashState(
                updatePrompt = VersionControlConfig(
                    minimumSupportedVersion = 100,
                    title = "Nuova versione disponibile",
                    alert = "Scarica la nuova versione per continuare ad usare l'app.",
                    forceUpdate = true,
                    storePackageName = "it.rcs.corriere",
                    positiveButton = "Aggiorna",
                    negativeButton = null,
                ),
            ),
            onEvent = {},
        )
    }
}

// endregion
