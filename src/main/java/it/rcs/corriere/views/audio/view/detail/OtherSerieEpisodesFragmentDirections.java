/*
 * Lists the navigation actions that can be reached from the other-episodes screen. Each static
 * method passes its arguments straight to PodcastNotificationNavGraphDirections, so that
 * graph-level class defines the returned action objects and their destinations. The private
 * constructor means the class only groups these static methods and cannot be instantiated.
 */
package it.rcs.corriere.views.audio.view.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

public class OtherSerieEpisodesFragmentDirections {
  private OtherSerieEpisodesFragmentDirections() {
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      @NonNull String url) {
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(url);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String url) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(url);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    // otherEpisodes is annotated non-null and podcastUUID nullable, the same rules that the
    // matching Args builder applies.
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }
}
