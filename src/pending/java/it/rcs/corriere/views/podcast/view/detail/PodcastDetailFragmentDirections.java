/*
 * Builds the navigation actions used to leave the podcast detail screen. Five factory methods pass
 * their arguments unchanged to PodcastNotificationNavGraphDirections and return its action
 * objects. toPodcastTranscriptionFragment instead builds a local ToPodcastTranscriptionFragment.
 * That action keeps its four arguments in one map: the constructor and setters fill it, the
 * getters read it, getArguments copies it into a Bundle, and equals, hashCode and toString read it
 * together with the fixed action id. Each setter returns the same instance, so calls can be
 * chained before the action is used.
 */
package it.rcs.corriere.views.podcast.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import it.rcs.corriere.R;
import it.rcs.corriere.main.PodcastNotificationNavGraphDirections;
import it.rcs.corriere.views.podcast.model.SerieDetailRow;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Mixes actions delegated to PodcastNotificationNavGraphDirections with one action defined here,
 * toPodcastTranscriptionFragment.
 */
public class PodcastDetailFragmentDirections {
  /**
   * Private and empty, so the class is only reached through its static factory methods.
   */
  private PodcastDetailFragmentDirections() {
  }

  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieDetailFragment toSerieDetailFragment(
      @NonNull String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toSerieDetailFragment(podcastUUID);
  }

  /**
   * Here podcastUUID is nullable, unlike in toSerieDetailFragment, and it is passed on as is.
   */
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
   * The SerieDetailRow object and the nullable UUID both go to the graph-level factory without
   * being checked or changed here.
   */
  @NonNull
  public static PodcastNotificationNavGraphDirections.ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    return PodcastNotificationNavGraphDirections.toSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  /**
   * title and author may be null. transcription and backgroundColors must be non-null, or the
   * constructor throws.
   */
  @NonNull
  public static ToPodcastTranscriptionFragment toPodcastTranscriptionFragment(
      @Nullable String title, @Nullable String author, @NonNull String transcription,
      @NonNull int[] backgroundColors) {
    return new ToPodcastTranscriptionFragment(title, author, transcription, backgroundColors);
  }

  /**
   * Navigation action that carries its action id together with a name-keyed argument map. The map
   * is turned into a Bundle on each getArguments call.
   */
  public static class ToPodcastTranscriptionFragment implements NavDirections {
    /**
     * This is a raw map keyed by argument name. Each read casts its value back to String or int[],
     * which works because the constructor and the typed setters are the only writers.
     */
    private final HashMap arguments = new HashMap();

    /**
     * title and author are put even when null, so their keys are always present and getArguments
     * writes them as null strings.
     */
    @SuppressWarnings("unchecked")
    private ToPodcastTranscriptionFragment(@Nullable String title, @Nullable String author,
        @NonNull String transcription, @NonNull int[] backgroundColors) {
      this.arguments.put("title", title);
      this.arguments.put("author", author);
      // The nullable fields are stored before this check. A throw still discards the whole object,
      // so that order has no visible effect.
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      // The array is stored as passed, without a copy. Later changes the caller makes to it show
      // up in getArguments and hashCode.
      this.arguments.put("backgroundColors", backgroundColors);
    }

    /**
     * Replaces the title. Passing null keeps the key with a null value rather than removing it.
     */
    @NonNull
    public ToPodcastTranscriptionFragment setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ToPodcastTranscriptionFragment setAuthor(@Nullable String author) {
      this.arguments.put("author", author);
      return this;
    }

    /**
     * This applies the same null rule as the constructor, so transcription can never become null
     * after construction.
     */
    @NonNull
    public ToPodcastTranscriptionFragment setTranscription(@NonNull String transcription) {
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      return this;
    }

    @NonNull
    public ToPodcastTranscriptionFragment setBackgroundColors(@NonNull int[] backgroundColors) {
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
      // The constructor puts all four keys, so all four are always written here. The containsKey
      // checks only matter for keys that were never put.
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
      // Equality and hashing include this action id. Directions that carry the same arguments but
      // different ids are not equal.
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
      // The non-null promise holds because both the constructor and setTranscription reject null.
      return (String) arguments.get("transcription");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public int[] getBackgroundColors() {
      return (int[]) arguments.get("backgroundColors");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPodcastTranscriptionFragment that = (ToPodcastTranscriptionFragment) object;
      // Every instance holds all four keys, so each containsKey comparison passes and the result
      // depends on the value comparisons that follow.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      // This is a null-safe String comparison: two null titles count as equal, while a null and a
      // non-null title do not.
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
      // Arrays.equals compares length and elements, so two separate arrays that both hold {1, 2}
      // are equal here.
      if (!Arrays.equals(getBackgroundColors(), that.getBackgroundColors())) {
        return false;
      }
      // getActionId returns the same constant for every instance of this class, so once the
      // getClass check has passed this comparison never fails.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash starts from 1 and folds in each field with multiplier 31. With a null title and a
      // null author it is 31 * 1 + 0 = 31, then 31 * 31 + 0 = 961, before the transcription is
      // added.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getAuthor() != null ? getAuthor().hashCode() : 0);
      result = 31 * result + (getTranscription() != null ? getTranscription().hashCode() : 0);
      // Arrays.hashCode hashes the element values, and a null array gives 0. For example, {1, 2}
      // gives 31 * (31 * 1 + 1) + 2 = 994.
      result = 31 * result + Arrays.hashCode(getBackgroundColors());
      // Any overflow in these sums wraps around as Java int arithmetic does, and equal objects
      // still get equal results.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // backgroundColors is joined in as an array reference, so the text shows the array's type
      // and identity hash rather than its elements.
      return "ToPodcastTranscriptionFragment(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", author=" + getAuthor()
          + ", transcription=" + getTranscription()
          + ", backgroundColors=" + getBackgroundColors()
          + "}";
    }
  }
}
