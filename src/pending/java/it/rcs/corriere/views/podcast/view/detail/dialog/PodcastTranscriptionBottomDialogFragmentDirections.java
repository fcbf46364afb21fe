/*
 * Provides static factory methods for the navigation actions leaving the transcription dialog.
 * Each of the five methods forwards its arguments unchanged to the same-named method on
 * PodcastNotificationNavGraphDirections and returns that object, so validation and destinations
 * belong to that class. The class cannot be instantiated.
 */
package it.rcs.corriere.views.podcast.view.detail.dialog;

import androidx.annotation.NonNull;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastDetailFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastGenericFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastOtherEpisodeFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToSerieDetailFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment;
import it.rcs.corriere.views.podcast.model.SerieDetailRow;

public class PodcastTranscriptionBottomDialogFragmentDirections {
  /**
   * The private constructor leaves only the static methods usable.
   */
  private PodcastTranscriptionBottomDialogFragmentDirections() {
  }

  @NonNull
  public static ToSerieDetailFragment toSerieDetailFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static ToPodcastDetailFragment toPodcastDetailFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  @NonNull
  public static ToPodcastGenericFragment toPodcastGenericFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(jsonUrl);
  }

  @NonNull
  public static ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow serieDetailRow, @NonNull String artworkUrl) {
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(serieDetailRow, artworkUrl);
  }
}
