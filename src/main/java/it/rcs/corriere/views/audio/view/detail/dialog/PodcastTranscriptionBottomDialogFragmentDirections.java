/*
 * Lists the navigation actions available from the transcription bottom dialog, the same set the
 * series detail screen offers. There are five static methods, and each passes its arguments
 * unchanged to the same-named PodcastNotificationNavGraphDirections method and returns its result.
 * Four take a JSON URL string; toSerieOtherEpisodesFragment takes a non-null SerieDetailRow plus a
 * podcast UUID. The private constructor stops callers from making instances.
 */
package it.rcs.corriere.views.audio.view.detail.dialog;

import androidx.annotation.NonNull;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

public class PodcastTranscriptionBottomDialogFragmentDirections {
  private PodcastTranscriptionBottomDialogFragmentDirections() {
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }
}
