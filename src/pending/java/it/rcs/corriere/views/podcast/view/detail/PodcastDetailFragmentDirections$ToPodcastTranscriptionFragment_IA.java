/*
 * Declares an empty final class that @Keep protects from code shrinking.
 */
package it.rcs.corriere.views.podcast.view.detail;

import androidx.annotation.Keep;

@Keep
public final class PodcastDetailFragmentDirections$ToPodcastTranscriptionFragment_IA {
}
