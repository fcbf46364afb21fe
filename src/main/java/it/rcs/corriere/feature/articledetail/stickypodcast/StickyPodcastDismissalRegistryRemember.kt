@file:JvmName("StickyPodcastDismissalRegistryKt")

package it.rcs.corriere.feature.articledetail.stickypodcast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/** Creates the dismissal registry, kept across recreation via its [StickyPodcastDismissalRegistry.Saver]. */
@Composable
internal fun rememberStickyPodcastDismissalRegistry(): StickyPodcastDismissalRegistry =
    rememberSaveable(saver = StickyPodcastDismissalRegistry.Saver) { StickyPodcastDismissalRegistry() }
