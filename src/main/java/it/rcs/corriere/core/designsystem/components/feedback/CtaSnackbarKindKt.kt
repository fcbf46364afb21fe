/*
 * Maps each CtaSnackbarKind to localized snackbar texts through the given Context. The when has no
 * else branch, so adding a kind to the sealed class requires a new branch here.
 */
@file:JvmName("CtaSnackbarKindKt")

package it.rcs.corriere.core.designsystem.components.feedback

import android.content.Context

import it.rcs.corriere.core.designsystem.R

/**
 * CTA label presente solo per i casi di successo, errori senza CTA.
 */
public fun CtaSnackbarKind.resolveTexts(context: Context): CtaSnackbarTexts = when (this) {
    CtaSnackbarKind.AudioEpisodeSaved -> CtaSnackbarTexts(
        message = context.getString(R.string.audio_episode_saved),
        ctaLabel = context.getString(R.string.audio_save_cta_playlist),
    )
    // The removed case reuses the saved case's playlist CTA label, and only the message string
    // differs.
    CtaSnackbarKind.AudioEpisodeRemoved -> CtaSnackbarTexts(
        message = context.getString(R.string.audio_episode_removed),
        ctaLabel = context.getString(R.string.audio_save_cta_playlist),
    )
    CtaSnackbarKind.AudioSaveFailed -> CtaSnackbarTexts(
        message = context.getString(R.string.audio_save_failed),
        ctaLabel = null,
    )
}
