/*
 * Supplies a new PodcastRepository each time the top-level lambda is called.
 */
package it.rcs.corriere.views.podcast.utils

import it.rcs.corriere.views.audio.repository.PodcastRepository

internal val provider: () -> PodcastRepository = {
    PodcastRepository()
}
