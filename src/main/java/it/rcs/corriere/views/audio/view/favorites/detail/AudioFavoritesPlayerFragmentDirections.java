/*
 * Offers static factories for the navigation actions reachable from this screen, each returning a
 * NavDirections that supplies an action ID and an argument bundle to navigation.
 * toAudioSavedContentPlayer builds the local ToAudioSavedContentPlayer action, which validates and
 * stores a content ID and a content type. Every other factory passes its arguments unchanged to
 * the matching PodcastNavGraphDirections method, so the graph-wide actions can also be reached
 * from this class. A caller creates an action, may adjust it with its setters, then hands it to
 * navigation, which reads getActionId and getArguments.
 */
package it.rcs.corriere.views.audio.view.favorites.detail;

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

public class AudioFavoritesPlayerFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated outside itself, so only the
   * static factories are used.
   */
  private AudioFavoritesPlayerFragmentDirections() {
  }

  @NonNull
  public static ToAudioSavedContentPlayer toAudioSavedContentPlayer(
      @NonNull String savedContentID, @NonNull AudioSavedContentType savedContentType) {
    // The action's constructor checks both values, so passing null fails at this call with
    // IllegalArgumentException.
    return new ToAudioSavedContentPlayer(savedContentID, savedContentType);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      boolean isAudioArticle, @Nullable String jsonUrl) {
    // jsonUrl is nullable here and is passed through with no check in this method.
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
    return PodcastNavGraphDirections.toAudioSavedContentExtended(savedContentType);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToPodcastNextEpisodeFragment toPodcastNextEpisodeFragment(
      @Nullable String jsonUrl, @NonNull PodcastTab tabPodcast) {
    return PodcastNavGraphDirections.toPodcastNextEpisodeFragment(jsonUrl, tabPodcast);
  }

  @NonNull
  public static PodcastNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    return PodcastNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  @NonNull
  public static NavDirections toPodcastHomeFragment() {
    return PodcastNavGraphDirections.toPodcastHomeFragment();
  }

  /**
   * Keeps its arguments in a raw map under the same key names that
   * AudioFavoritesPlayerFragmentArgs reads, so the bundle from getArguments can be parsed by its
   * fromBundle.
   */
  public static class ToAudioSavedContentPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor is private, so instances come only from toAudioSavedContentPlayer, and each
     * value is checked before it is stored.
     */
    private ToAudioSavedContentPlayer(@NonNull String savedContentID,
        @NonNull AudioSavedContentType savedContentType) {
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentID", savedContentID);
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
    }

    @NonNull
    public ToAudioSavedContentPlayer setSavedContentID(@NonNull String savedContentID) {
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentID", savedContentID);
      return this;
    }

    @NonNull
    public ToAudioSavedContentPlayer setSavedContentType(
        @NonNull AudioSavedContentType savedContentType) {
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
      // Builds a new Bundle on each call, so changes to a returned bundle do not affect the action
      // or later calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("savedContentID")) {
        String savedContentID = (String) arguments.get("savedContentID");
        __result.putString("savedContentID", savedContentID);
      }
      if (arguments.containsKey("savedContentType")) {
        AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
        // Uses putParcelable when the type is Parcelable or the value is null, and putSerializable
        // otherwise; an enum type takes the Serializable branch.
        if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
          __result.putParcelable("savedContentType", (Parcelable) Parcelable.class.cast(savedContentType));
        } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
          __result.putSerializable("savedContentType", (Serializable) Serializable.class.cast(savedContentType));
        } else {
          throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSavedContentID() {
      return (String) arguments.get("savedContentID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AudioSavedContentType getSavedContentType() {
      return (AudioSavedContentType) arguments.get("savedContentType");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToAudioSavedContentPlayer that = (ToAudioSavedContentPlayer) object;
      if (arguments.containsKey("savedContentID") != that.arguments.containsKey("savedContentID")) {
        return false;
      }
      if (getSavedContentID() != null ? !getSavedContentID().equals(that.getSavedContentID()) : that.getSavedContentID() != null) {
        return false;
      }
      if (arguments.containsKey("savedContentType") != that.arguments.containsKey("savedContentType")) {
        return false;
      }
      if (getSavedContentType() != null ? !getSavedContentType().equals(that.getSavedContentType()) : that.getSavedContentType() != null) {
        return false;
      }
      // The action ID is compared as well, but getActionId returns a constant, so two actions of
      // this class are equal exactly when their arguments match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSavedContentID() != null ? getSavedContentID().hashCode() : 0);
      result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
      // Folds the action ID in with the same multiply-by-31 scheme used for the argument values.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAudioSavedContentPlayer(actionId=" + getActionId() + "){"
          + "savedContentID=" + getSavedContentID()
          + ", savedContentType=" + getSavedContentType()
          + "}";
    }

    @Override
    public int getActionId() {
      // A constant resource ID that names this action in the navigation graph, the same for every
      // instance.
      return R.id.to_audioSavedContentPlayer;
    }
  }
}
