/*
 * Static factories for the navigation actions that leave the podcast home screen. Each one
 * forwards its arguments unchanged, in the same order, to the same-named method of
 * PodcastNavGraphDirections and returns that result. The destinations reached from home are
 * therefore the actions declared at the podcast graph level, so any change to them goes there.
 */
package it.rcs.corriere.views.audio.view.home;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import it.rcs.corriere.main.PodcastNavGraphDirections;
import it.rcs.corriere.views.audio.model.PodcastTab;
import it.rcs.corriere.views.audio.model.SerieDetailRow;
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType;

public class PodcastHomeFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private PodcastHomeFragmentDirections() {
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      boolean isAudioArticle, @NonNull String jsonUrl) {
    // The flag and the JSON URL are passed through untouched; the graph-level action carries both.
    return PodcastNavGraphDirections.toPodcastGenericFragment(isAudioArticle, jsonUrl);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(
      @NonNull String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @NonNull String jsonUrl) {
    return PodcastNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToAudioSavedContentExtended toAudioSavedContentExtended(
      @NonNull AudioSavedContentType savedContentType) {
    // The saved-content type picks which saved list the extended screen shows.
    return PodcastNavGraphDirections.toAudioSavedContentExtended(savedContentType);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToAudioSavedContentPlayer toAudioSavedContentPlayer(
      @NonNull String savedContentID, @NonNull AudioSavedContentType savedContentType) {
    // Needs both the content ID and its type, forwarded as given.
    return PodcastNavGraphDirections.toAudioSavedContentPlayer(savedContentID, savedContentType);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastNextEpisodeFragment toPodcastNextEpisodeFragment(
      @NonNull String jsonUrl, @NonNull PodcastTab tabPodcast) {
    // Takes a PodcastTab alongside the URL and hands both to the graph action.
    return PodcastNavGraphDirections.toPodcastNextEpisodeFragment(jsonUrl, tabPodcast);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @NonNull String podcastUUID) {
    // Forwards a whole SerieDetailRow plus the podcast UUID rather than a URL.
    return PodcastNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  @NonNull
  public static NavDirections toPodcastHomeFragment() {
    // Takes no arguments and is typed as plain NavDirections instead of a named action class.
    return PodcastNavGraphDirections.toPodcastHomeFragment();
  }
}
