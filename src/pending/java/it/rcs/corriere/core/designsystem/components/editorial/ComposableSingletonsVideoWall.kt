/*
 * Holds two composable lambdas that each build a VideoWallModel and render it with VideoWall.
 * Children are VideoWallChild values: Atomic wraps one previewHeroVideo, while NestedVideoCarousel
 * carries its own itemId, optional header, list of previewCompactCard items and optional style.
 * Both samples leave kicker and headline null and give the wall a FeedStyleModel of hex color
 * strings. Each lambda makes its own FeedItemCallbacks and passes an empty lambda as VideoWall's
 * third, positional argument.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.components.editorial.model.VideoWallModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.VideoWallChild

/**
 * Cached composable lambdas for the VideoWall previews.
 */
@Suppress("ObjectPropertyName") // backtick-cached Compose lambdas — do not change
object `ComposableSingletons$VideoWallKt` {

    /**
     * Multi-item VideoWall: atomic video, nested carousel, atomic video.
     */
    internal val `lambda$-1195245030` = @Composable {
        // Children run in order: hero video, nested two-card carousel, hero video, so the wall
        // lays out a nested carousel between atomic items.
        val sample = VideoWallModel(
            kicker = null,
            headline = null,
            children = listOf(
                VideoWallChild.Atomic(previewHeroVideo("vw-1", "L'intervista al ministro: le riforme in arrivo", "07:42")),
                VideoWallChild.NestedVideoCarousel(
                    itemId = "vw-nested-1",
                    header = null,
                    items = listOf(
                        previewCompactCard("nested-1", "Il discorso", "03:14"),
                        previewCompactCard("nested-2", "La protesta", "02:01"),
                    ),
                    style = null,
                ),
                VideoWallChild.Atomic(previewHeroVideo("vw-2", "Reportage dalla frontiera: le voci dei civili", "12:10")),
            ),
            style = FeedStyleModel(
                textColor = "#0B0B0B",
                backgroundColor = "#0B0B0B",
            ),
        )
        val cb = FeedItemCallbacks()
        // The empty lambda sits between named arguments and binds to VideoWall's third parameter
        // by position, so it must stay in third place for the call to bind it.
        VideoWall(
            model = sample,
            callbacks = cb,
            {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Single-item VideoWall.
     */
    internal val `lambda$-1112868758` = @Composable {
        // A single Atomic child with no nested carousel, the smallest wall these samples cover.
        val sample = VideoWallModel(
            kicker = null,
            headline = null,
            children = listOf(
                VideoWallChild.Atomic(previewHeroVideo("vw-dark-1", "La diretta dal palazzo", "05:00")),
            ),
            style = FeedStyleModel(
                textColor = "#0B0B0B",
                backgroundColor = "#0B0B0B",
            ),
        )
        val cb = FeedItemCallbacks()
        VideoWall(
            model = sample,
            callbacks = cb,
            {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
