/*
 * Gives this screen static factory methods for its outgoing navigation actions. Each of the five
 * methods forwards its arguments unchanged to the method of the same name on
 * PodcastNotificationNavGraphDirections and returns that result, so the actions and their argument
 * checks are defined in that class.
 */
package it.rcs.corriere.views.podcast.view.detail;

import androidx.annotation.NonNull;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastDetailFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastGenericFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToPodcastOtherEpisodeFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToSerieDetailFragment;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment;
import it.rcs.corriere.views.podcast.model.SerieDetailRow;

public class PodcastGenericFragmentDirections {
  /**
   * The private constructor blocks instantiation; the class is only a holder of static methods.
   */
  private PodcastGenericFragmentDirections() {
  }

  @NonNull
  public static ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow serieDetailRow, @NonNull String artworkUrl) {
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(serieDetailRow, artworkUrl);
  }

  @NonNull
  public static ToPodcastGenericFragment toPodcastGenericFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(jsonUrl);
  }

  @NonNull
  public static ToSerieDetailFragment toSerieDetailFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static ToPodcastDetailFragment toPodcastDetailFragment(@NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }
}
