/*
 * Offers static factories for navigation actions that start from this screen. Each factory passes
 * its arguments unchanged to the method of the same name in PodcastNotificationNavGraphDirections
 * and returns that method's action object. The private constructor blocks instances, so the class
 * is only a namespace.
 */
package it.rcs.corriere.views.podcast.view.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.podcast.model.SerieDetailRow;

public class OtherSerieEpisodesFragmentDirections {
  private OtherSerieEpisodesFragmentDirections() {
  }

  /**
   * podcastUUID is marked non-null here but nullable in the next factory. These are annotations
   * only, and no check runs in this class.
   */
  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @NonNull String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(podcastUUID);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @Nullable String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(podcastUUID);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  /**
   * The only factory with two parameters. They are forwarded in the same order: otherEpisodes
   * first, then podcastUUID.
   */
  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }
}
