/*
 * Lists the navigation actions available from the extended favorites screen. One action,
 * ToAudioSavedContentExtended, is defined here; it puts an AudioSavedContentType into the argument
 * bundle under "savedContentType", the key AudioFavoriteExtendedItemsArgs reads. Each other static
 * method passes its arguments unchanged to the matching PodcastNavGraphDirections method, so this
 * screen reaches the graph-wide actions through the same entry point. The class has only static
 * members and a private constructor.
 */
package it.rcs.corriere.views.audio.view.favorites.extended;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import it.rcs.corriere.R;
import it.rcs.corriere.main.PodcastNavGraphDirections;
import it.rcs.corriere.views.audio.model.PodcastTab;
import it.rcs.corriere.views.audio.model.SerieDetailRow;
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class AudioFavoriteExtendedItemsDirections {
  private AudioFavoriteExtendedItemsDirections() {
  }

  /**
   * Returns a new mutable action each time; callers may still change the content type through its
   * setter before navigating.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static ToAudioSavedContentExtended toAudioSavedContentExtended(
      @NonNull AudioSavedContentType savedContentType) {
    return new ToAudioSavedContentExtended(savedContentType);
  }

  /**
   * Each of these forwarders returns PodcastNavGraphDirections' own action object, so its action
   * id, argument keys and null rules come from there.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      boolean isAudioArticle, @Nullable String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastGenericFragment(isAudioArticle, jsonUrl);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToPodcastDetailFragment toPodcastDetailFragment(
      @Nullable String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastDetailFragment(jsonUrl);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @Nullable String jsonUrl) {
    return PodcastNavGraphDirections.toSerieDetailFragment(jsonUrl);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToAudioSavedContentPlayer toAudioSavedContentPlayer(
      @NonNull String savedContentID, @NonNull AudioSavedContentType savedContentType) {
    return PodcastNavGraphDirections.toAudioSavedContentPlayer(savedContentID, savedContentType);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @Nullable String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToPodcastNextEpisodeFragment toPodcastNextEpisodeFragment(
      @Nullable String jsonUrl, @Nullable PodcastTab tabPodcast) {
    return PodcastNavGraphDirections.toPodcastNextEpisodeFragment(jsonUrl, tabPodcast);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static PodcastNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @NonNull String podcastUUID) {
    return PodcastNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  /**
   * Takes no arguments, so the plain NavDirections type is enough.
   */
  @SuppressWarnings("unused")
  @NonNull
  public static NavDirections toPodcastHomeFragment() {
    return PodcastNavGraphDirections.toPodcastHomeFragment();
  }

  @SuppressWarnings("unused")
  public static class ToAudioSavedContentExtended implements NavDirections {
    /**
     * Keyed by argument name with the same key the Args class reads; setSavedContentType replaces
     * the entry in place.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private ToAudioSavedContentExtended(@NonNull AudioSavedContentType savedContentType) {
      // Rejects null at runtime, so a null argument never reaches the destination.
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
    }

    @SuppressWarnings("unused")
    @NonNull
    public ToAudioSavedContentExtended setSavedContentType(@NonNull AudioSavedContentType savedContentType) {
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so a setSavedContentType made after the action was
      // created still shows up here.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("savedContentType")) {
        AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
        // Parcelable is tried before Serializable, matching
        // AudioFavoriteExtendedItemsArgs.toBundle, so both sides store the value the same way.
        if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
          __outBundle.putParcelable("savedContentType", (Parcelable) Parcelable.class.cast(savedContentType));
        } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
          __outBundle.putSerializable("savedContentType", (Serializable) Serializable.class.cast(savedContentType));
        } else {
          throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public AudioSavedContentType getSavedContentType() {
      return (AudioSavedContentType) arguments.get("savedContentType");
    }

    @Override
    @SuppressWarnings("unused")
    public boolean equals(@Nullable Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAudioSavedContentExtended that = (ToAudioSavedContentExtended) object;
      if (arguments.containsKey("savedContentType") != that.arguments.containsKey("savedContentType")) {
        return false;
      }
      if (getSavedContentType() != null ? !getSavedContentType().equals(that.getSavedContentType()) : that.getSavedContentType() != null) {
        return false;
      }
      // Two actions with equal content types must also share an action id; within this class
      // getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unused")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
      // For content type c the result is 31 * (31 + c.hashCode()) + the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unused")
    public String toString() {
      return "ToAudioSavedContentExtended(actionId=" + getActionId() + "){"
          + "savedContentType=" + getSavedContentType()
          + "}";
    }

    @Override
    public int getActionId() {
      // The navigation graph resource id of this action; it drives navigation and also takes part
      // in equals, hashCode and toString.
      return R.id.to_audioSavedContentExtended;
    }
  }
}
