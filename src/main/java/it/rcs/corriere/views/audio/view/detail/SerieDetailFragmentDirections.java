/*
 * Gives the series detail screen its navigation actions. Each is a static method that hands its
 * arguments unchanged to the same-named PodcastNotificationNavGraphDirections method and returns
 * that action. Four of the actions take only a JSON URL string. toSerieOtherEpisodesFragment takes
 * a non-null SerieDetailRow plus a podcast UUID. The private constructor stops callers from making
 * instances, so callers use only the static methods.
 */
package it.rcs.corriere.views.audio.view.detail;

import androidx.annotation.NonNull;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

public class SerieDetailFragmentDirections {
  private SerieDetailFragmentDirections() {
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
