/*
 * Holds one composable lambda per preview variant of PodcastDescription. Each lambda builds its
 * input from PREVIEW_MODEL, using copy to override only the fields that variant targets, so every
 * other field keeps the shared model's values. The lambdas are @JvmField vars on a single object,
 * so each is created once and exposed as a plain field.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPodcastDescription {

    @JvmField
    internal var `previewCleared` = @Composable { PodcastDescription(PREVIEW_MODEL.copy(isPremium = false)) }

    @JvmField
    internal var `previewDateAndDuration` = @Composable {
        PodcastDescription(
            PREVIEW_MODEL.copy(
                publishDate = "22 giugno 2026",
                duration = "20 min"
            )
        )
    }

    @JvmField
    internal var `previewIdAndDuration` = @Composable {
        PodcastDescription(
            PREVIEW_MODEL.copy(
                episode = "1",
                duration = "25 min"
            )
        )
    }

    @JvmField
    internal var `previewIdNoDuration` = @Composable {
        PodcastDescription(
            PREVIEW_MODEL.copy(
                episode = "1",
                duration = null
            )
        )
    }

    @JvmField
    internal var `previewLongText` = @Composable {
        PodcastDescription(
            PREVIEW_MODEL.copy(
                seriesTitle =
                "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, " +
                        "amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna " +
                        "concreta, ironica e ambiziosa che si muove tra meneghino e working from home, " +
                        "tra l'aperitivo in Brera e la riunione su Zoom, tra l'eredità della nonna e la " +
                        "responsabilità di un futuro tutto da scrivere?"
            )
        )
    }

    @JvmField
    internal var `previewModel` = @Composable { PodcastDescription(PREVIEW_MODEL) }

    @JvmField
    internal var `previewModelAlt` = @Composable { PodcastDescription(PREVIEW_MODEL) }
}
