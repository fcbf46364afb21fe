/*
 * Holds two prebuilt composable lambdas. Each renders VideoCarousel with a hand-built
 * VideoCarouselModel, a FeedItemCallbacks created with no arguments, and vertical Spacing.md
 * padding. Being object properties, the lambdas are created once and then reused by every reader.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Cached composable lambdas for the VideoCarousel previews.
 */
@Suppress("ObjectPropertyName") // backtick-cached Compose lambdas — do not change
object `ComposableSingletons$VideoCarouselKt` {

    /**
     * Variant with a header string and three cards, each marked live through previewVideoCard.
     */
    internal val `lambda$-1877958090` = @Composable {
        VideoCarousel(
            model = VideoCarouselModel(
                header = "Video del giorno",
                items = listOf(
                    previewVideoCard("vc-1", "Il discorso in Parlamento", "13:50", isLive = true),
                    previewVideoCard("vc-2", "La protesta in piazza", "09:12", isLive = true),
                    previewVideoCard("vc-3", "Il gol del campionato", "02:45", isLive = true),
                ),
            ),
            callbacks = FeedItemCallbacks(),
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Variant with a null header and two cards flagged not live, covering the carousel without a
     * heading.
     */
    internal val `lambda$-1747286614` = @Composable {
        VideoCarousel(
            model = VideoCarouselModel(
                header = null,
                items = listOf(
                    previewVideoCard("vc-d-1", "Le parole del premier", "08:30", isLive = false),
                    previewVideoCard("vc-d-2", "Migliaia di manifestanti", "05:10", isLive = false),
                ),
            ),
            callbacks = FeedItemCallbacks(),
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
