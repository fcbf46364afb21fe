package it.rcs.corriere.feature.articledetail.stickypodcast

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * Set of podcast media URLs the user closed. Mutated in place; all mutation goes through the
 * methods below, reads are `isDismissed`.
 */
internal class StickyPodcastDismissalRegistry(initial: Collection<String> = emptyList()) {

    /**
     * LinkedHashSet drops duplicate URLs and keeps insertion order, so the saved list restores in
     * the same order.
     */
    private val dismissedUrls: MutableSet<String> = LinkedHashSet(initial)

    fun isDismissed(contentUrl: String): Boolean = contentUrl in dismissedUrls

    fun markDismissed(contentUrl: String) {
        // Marking an already dismissed URL again changes nothing.
        dismissedUrls += contentUrl
    }

    companion object {

        /** Saves the dismissed URLs as a list and restores them into a new registry. */
        val Saver: Saver<StickyPodcastDismissalRegistry, Any> = listSaver(
            save = { it.dismissedUrls.toList() },
            restore = { StickyPodcastDismissalRegistry(it) },
        )
    }
}
