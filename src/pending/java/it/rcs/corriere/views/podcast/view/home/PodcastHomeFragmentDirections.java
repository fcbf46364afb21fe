/*
 * Exposes the navigation actions available from the podcast home screen as static factories. Each
 * one passes its arguments unchanged to the matching method of PodcastNavGraphDirections and
 * returns the result. No state is held, and the private constructor means the class is used only
 * through its static methods.
 */
package it.rcs.corriere.views.podcast.view.home;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.rcs.corriere.main.PodcastNavGraphDirections;
import it.rcs.corriere.views.podcast.model.PodcastTab;
import it.rcs.corriere.views.podcast.model.SerieDetailRow;

public class PodcastHomeFragmentDirections {
  private PodcastHomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections toPodcastHomeFragment() {
    // The only action with no arguments, and the only one that returns plain NavDirections rather
    // than a typed action class declared in PodcastNavGraphDirections.
    return PodcastNavGraphDirections.toPodcastHomeFragment();
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(
      @NonNull String episodeId) {
    return PodcastNavGraphDirections.toPodcastDetailFragment(episodeId);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @NonNull String episodeId) {
    return PodcastNavGraphDirections.toSerieDetailFragment(episodeId);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow serieRow, @NonNull String serieName) {
    return PodcastNavGraphDirections.toSerieOtherEpisodesFragment(serieRow, serieName);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastNextEpisodeFragment toPodcastNextEpisodeFragment(
      @NonNull String episodeId, @NonNull PodcastTab typeTab) {
    return PodcastNavGraphDirections.toPodcastNextEpisodeFragment(episodeId, typeTab);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      @NonNull String tabType) {
    // Both tab-based actions take a tabType string, whereas toPodcastNextEpisodeFragment takes a
    // PodcastTab value.
    return PodcastNavGraphDirections.toPodcastGenericFragment(tabType);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String tabType) {
    return PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(tabType);
  }
}
