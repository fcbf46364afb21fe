/*
 * Offers static factories for navigation from the podcast detail screen. Five of them pass their
 * arguments unchanged to the factory of the same name in PodcastNotificationNavGraphDirections and
 * return its result. The sixth builds a ToPodcastTranscriptionFragment. That object stores title,
 * author, transcription and backgroundColors in a map and exposes them through fluent setters and
 * getters. When navigation asks for the arguments, it turns them into a Bundle and pairs them with
 * the action id to_podcastTranscriptionFragment. Transcription and backgroundColors must be
 * non-null both at construction and in their setters, while title and author accept null.
 */
package it.rcs.corriere.views.audio.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import it.rcs.corriere.R;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.audio.model.SerieDetailRow;

import java.util.Arrays;
import java.util.HashMap;

public class PodcastDetailFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private PodcastDetailFragmentDirections() {
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToPodcastGenericFragment toPodcastGenericFragment(
      @NonNull String jsonUrl) {
    // Forwards with no checks of its own; how a null jsonUrl is handled depends on the called
    // factory.
    return PodcastNotificationNavGraphDirections.toPodcastGenericFragment(jsonUrl);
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
      @NonNull String jsonUrl) {
    return PodcastNotificationNavGraphDirections.toPodcastOtherEpisodeFragment(jsonUrl);
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @NonNull String podcastUUID) {
    // Both arguments are passed through in the same order to the graph-level factory.
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  /**
   * Unlike the other factories, this one returns a type declared here, and the null checks happen
   * in the constructor it calls.
   */
  public static PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment toPodcastTranscriptionFragment(
      String title, String author, @NonNull String transcription,
      @NonNull int[] backgroundColors) {
    return new PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment(title, author, transcription, backgroundColors);
  }

  public static class ToPodcastTranscriptionFragment implements NavDirections {
    /**
     * Holds the four arguments by name; title and author are stored even when null, so all four
     * keys are present once construction succeeds.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPodcastTranscriptionFragment(String title, String author,
        @NonNull String transcription, @NonNull int[] backgroundColors) {
      this.arguments.put("title", title);
      this.arguments.put("author", author);
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      // The map keeps the caller's array itself, so changing its elements after this call changes
      // what getArguments writes later.
      this.arguments.put("backgroundColors", backgroundColors);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment setTitle(
        @Nullable String title) {
      // A null title is stored as a value rather than removed, so getArguments still writes a
      // title entry that holds null.
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment setAuthor(
        @Nullable String author) {
      this.arguments.put("author", author);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment setTranscription(
        @NonNull String transcription) {
      // Rejects null here as the constructor does, so the transcription entry stays non-null for
      // the object's whole life.
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment setBackgroundColors(
        @NonNull int[] backgroundColors) {
      // Same rule as the constructor: the colors entry can never be replaced by null.
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("backgroundColors", backgroundColors);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on every call from the current map; each key is written only if
      // present, and after construction that holds for all four.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("author")) {
        String author = (String) arguments.get("author");
        __result.putString("author", author);
      }
      if (arguments.containsKey("transcription")) {
        String transcription = (String) arguments.get("transcription");
        __result.putString("transcription", transcription);
      }
      if (arguments.containsKey("backgroundColors")) {
        int[] backgroundColors = (int[]) arguments.get("backgroundColors");
        __result.putIntArray("backgroundColors", backgroundColors);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id is fixed for this type and is also part of equals, hashCode and toString.
      return R.id.to_podcastTranscriptionFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAuthor() {
      return (String) arguments.get("author");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTranscription() {
      return (String) arguments.get("transcription");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public int[] getBackgroundColors() {
      return (int[]) arguments.get("backgroundColors");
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
      PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment that = (PodcastDetailFragmentDirections.ToPodcastTranscriptionFragment) object;
      // Each argument is compared by key presence and then by value; two null titles, or two null
      // authors, count as matching.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("author") != that.arguments.containsKey("author")) {
        return false;
      }
      if (getAuthor() != null ? !getAuthor().equals(that.getAuthor()) : that.getAuthor() != null) {
        return false;
      }
      if (arguments.containsKey("transcription") != that.arguments.containsKey("transcription")) {
        return false;
      }
      if (getTranscription() != null ? !getTranscription().equals(that.getTranscription()) : that.getTranscription() != null) {
        return false;
      }
      if (arguments.containsKey("backgroundColors") != that.arguments.containsKey("backgroundColors")) {
        return false;
      }
      // Arrays.equals compares contents, so two directions built from separate arrays that both
      // hold {1, 2} are equal.
      if (!Arrays.equals(getBackgroundColors(), that.getBackgroundColors())) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With all three strings null, the first three steps give 31, then 961, then 29791, before
      // the colors and the action id are folded in.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAuthor() != null ? getAuthor().hashCode() : 0);
      result = 31 * result + (getTranscription() != null ? getTranscription().hashCode() : 0);
      // Arrays.hashCode hashes the elements, which agrees with the content comparison in equals;
      // an empty array hashes to 1.
      result = 31 * result + Arrays.hashCode(getBackgroundColors());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPodcastTranscriptionFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", author=" + getAuthor()
          + ", transcription=" + getTranscription()
          + ", backgroundColors=" + getBackgroundColors()
          + "}";
    }
  }
}
