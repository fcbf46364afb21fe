/*
 * Builds navigation requests for the podcast screens. Each static factory returns a small
 * NavDirections object that pairs one action id with the arguments that action needs. A caller
 * takes an object from a factory, may change it through the chained setters, and passes it to a
 * NavController, which reads getActionId and getArguments. Arguments live in a private map keyed
 * by argument name. Required arguments are null-checked, optional ones are stored even when null,
 * and getArguments copies every stored entry into a new Bundle under the same key.
 */
package it.rcs.corriere.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import it.rcs.corriere.views.audio.model.PodcastTab;
import it.rcs.corriere.views.audio.model.SerieDetailRow;
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds no state of its own, only the static factories and the nested direction classes they
 * return.
 */
public class PodcastNavGraphDirections {
  /**
   * Private so the class is never instantiated; callers reach everything through the static
   * methods.
   */
  private PodcastNavGraphDirections() {
  }

  /**
   * Both values are required. A null jsonUrl makes the constructor throw IllegalArgumentException,
   * so no object is returned.
   */
  @NonNull
  public static ToPodcastGenericFragment toPodcastGenericFragment(boolean isAudioArticle,
      @NonNull String jsonUrl) {
    return new ToPodcastGenericFragment(isAudioArticle, jsonUrl);
  }

  @NonNull
  public static ToPodcastDetailFragment toPodcastDetailFragment(@NonNull String jsonUrl) {
    return new ToPodcastDetailFragment(jsonUrl);
  }

  @NonNull
  public static ToSerieDetailFragment toSerieDetailFragment(@NonNull String jsonUrl) {
    return new ToSerieDetailFragment(jsonUrl);
  }

  @NonNull
  public static ToAudioSavedContentExtended toAudioSavedContentExtended(
      @NonNull AudioSavedContentType savedContentType) {
    return new ToAudioSavedContentExtended(savedContentType);
  }

  /**
   * The constructor checks savedContentID first, so the thrown message names the ID when both
   * arguments are null.
   */
  @NonNull
  public static ToAudioSavedContentPlayer toAudioSavedContentPlayer(
      @NonNull String savedContentID, @NonNull AudioSavedContentType savedContentType) {
    return new ToAudioSavedContentPlayer(savedContentID, savedContentType);
  }

  /**
   * The home action carries no arguments, so a plain ActionOnlyNavDirections, whose argument
   * Bundle is empty, is returned instead of a dedicated class.
   */
  @NonNull
  public static NavDirections toPodcastHomeFragment() {
    return new ActionOnlyNavDirections(R.id.to_podcastHomeFragment);
  }

  @NonNull
  public static ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return new ToPodcastOtherEpisodeFragment(jsonUrl);
  }

  /**
   * tabPodcast may be null; the null is still stored and later written into the Bundle as an entry
   * with a null value.
   */
  @NonNull
  public static ToPodcastNextEpisodeFragment toPodcastNextEpisodeFragment(@NonNull String jsonUrl,
      @Nullable PodcastTab tabPodcast) {
    return new ToPodcastNextEpisodeFragment(jsonUrl, tabPodcast);
  }

  /**
   * podcastUUID may be null, but otherEpisodes may not; only otherEpisodes is checked before being
   * stored.
   */
  @NonNull
  public static ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    return new ToSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  /**
   * Directions to the generic podcast screen, carrying a boolean flag and a required JSON URL
   * string.
   */
  public static class ToPodcastGenericFragment implements NavDirections {
    /**
     * Raw map from argument name to value, so every read casts back to the type stored under that
     * key. Each key is also the Bundle key written by getArguments, so renaming a key changes what
     * the destination receives.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPodcastGenericFragment(boolean isAudioArticle, @NonNull String jsonUrl) {
      // The primitive flag is boxed to a Boolean on the way into the map. It is stored before the
      // URL check, but if that check throws, the half-built object is never returned.
      this.arguments.put("isAudioArticle", isAudioArticle);
      // Explicit run-time check, because the @NonNull annotation alone does not stop a null from
      // arriving.
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    /**
     * Replaces the flag on this same object and returns it so calls can be chained. Any caller
     * already holding a reference sees the change.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastGenericFragment setIsAudioArticle(boolean isAudioArticle) {
      this.arguments.put("isAudioArticle", isAudioArticle);
      return this;
    }

    /**
     * Keeps the constructor's null rule, so the URL can never become null after construction.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastGenericFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    /**
     * Builds a new Bundle on each call, so edits to the returned Bundle never reach this object.
     * Both containsKey guards pass for every instance, because the constructor stores both keys.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isAudioArticle")) {
        // Unboxing cast. The value under this key is never null, because only primitive booleans
        // are put there.
        boolean isAudioArticle = (boolean) arguments.get("isAudioArticle");
        __result.putBoolean("isAudioArticle", isAudioArticle);
      }
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

    /**
     * Resource id of the navigation action. NavController looks it up in the graph to choose the
     * destination.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_podcastGenericFragment;
    }

    /**
     * Unboxes the stored Boolean. It cannot meet a null, because the constructor always stores
     * this key with a primitive value.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsAudioArticle() {
      return (boolean) arguments.get("isAudioArticle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    /**
     * Compares the class, then the presence and value of each argument, then the action id. Using
     * getClass rather than instanceof means a subclass instance never equals an instance of this
     * class.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPodcastGenericFragment that = (ToPodcastGenericFragment) object;
      if (arguments.containsKey("isAudioArticle") != that.arguments.containsKey("isAudioArticle")) {
        return false;
      }
      // Primitive comparison after unboxing, so true and true match even when they are different
      // Boolean objects.
      if (getIsAudioArticle() != that.getIsAudioArticle()) {
        return false;
      }
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      // Null-tolerant comparison: two nulls count as equal, and a null never equals a non-null.
      // Under the non-null rule, both sides hold a string here.
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the same fields that equals compares, so equal objects get equal hashes. Example:
     * with the flag true, the first step gives 31*1+1 = 32, the URL step gives 32*31+h = 992+h for
     * URL hash h, and the last step gives 31*(992+h)+id. Int arithmetic wraps silently on
     * overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIsAudioArticle() ? 1 : 0);
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Produces text such as ToPodcastGenericFragment(actionId=<id>){isAudioArticle=true,
     * jsonUrl=<url>}, where the id is the integer resource value.
     */
    @Override
    public String toString() {
      return "ToPodcastGenericFragment(actionId=" + getActionId() + "){"
          + "isAudioArticle=" + getIsAudioArticle()
          + ", jsonUrl=" + getJsonUrl()
          + "}";
    }
  }

  /**
   * Directions to the podcast detail screen, with one required jsonUrl. The map, null check and
   * Bundle rules match the generic class, without the boolean.
   */
  public static class ToPodcastDetailFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null before storing, so the jsonUrl key is present with a non-null string in every
     * instance.
     */
    @SuppressWarnings("unchecked")
    private ToPodcastDetailFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastDetailFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle holds one string under "jsonUrl", and the destination must read it under that
      // exact key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_podcastDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    /**
     * Equal only to another ToPodcastDetailFragment with an equal URL string.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPodcastDetailFragment that = (ToPodcastDetailFragment) object;
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With URL hash h and action id a, the result is 31*(31*1+h)+a, that is 961+31h+a before int
     * overflow wraps.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPodcastDetailFragment(actionId=" + getActionId() + "){"
          + "jsonUrl=" + getJsonUrl()
          + "}";
    }
  }

  /**
   * Same shape as ToPodcastDetailFragment: one required jsonUrl, but a different action id.
   */
  public static class ToSerieDetailFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSerieDetailFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSerieDetailFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Copies the single URL into a fresh Bundle under "jsonUrl".
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The action id is what separates this class from ToPodcastDetailFragment. The two never
      // compare equal, even with the same URL, because equals checks the class first.
      return R.id.to_serieDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The cast is valid because the getClass check just above has passed.
      ToSerieDetailFragment that = (ToSerieDetailFragment) object;
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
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
      // Same two-step hash as the detail class, but over a different action id, so equal URLs
      // still give different hashes here.
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSerieDetailFragment(actionId=" + getActionId() + "){"
          + "jsonUrl=" + getJsonUrl()
          + "}";
    }
  }

  /**
   * Directions to the extended saved-content screen, carrying one required AudioSavedContentType
   * value.
   */
  public static class ToAudioSavedContentExtended implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAudioSavedContentExtended(@NonNull AudioSavedContentType savedContentType) {
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToAudioSavedContentExtended setSavedContentType(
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
      // A fresh Bundle per call. The storage method for the value is chosen by the branches below.
      Bundle __result = new Bundle();
      if (arguments.containsKey("savedContentType")) {
        AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
        // The choice depends on the declared class, not on the runtime value. A Parcelable type,
        // or a null value, goes through putParcelable; otherwise a Serializable type goes through
        // putSerializable. The null case cannot occur here, because the constructor and the setter
        // refuse null.
        if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
          __result.putParcelable("savedContentType", (Parcelable) Parcelable.class.cast(savedContentType));
        } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
          __result.putSerializable("savedContentType", (Serializable) Serializable.class.cast(savedContentType));
        } else {
          // Reached only when the type is neither Parcelable nor Serializable. The failure then
          // appears when getArguments is called at navigation time, not when the object is built.
          throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_audioSavedContentExtended;
    }

    /**
     * Cast back from the raw map; it is non-null because every path that stores this key rejects
     * null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public AudioSavedContentType getSavedContentType() {
      return (AudioSavedContentType) arguments.get("savedContentType");
    }

    @Override
    public boolean equals(Object object) {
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
      // Delegates to AudioSavedContentType.equals, which is plain identity unless that type
      // overrides it.
      if (getSavedContentType() != null ? !getSavedContentType().equals(that.getSavedContentType()) : that.getSavedContentType() != null) {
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
      // Uses the type's own hashCode, which stays consistent with the equals delegation above.
      result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAudioSavedContentExtended(actionId=" + getActionId() + "){"
          + "savedContentType=" + getSavedContentType()
          + "}";
    }
  }

  /**
   * Directions to the saved-content player, carrying two required values: a string ID and a
   * content type.
   */
  public static class ToAudioSavedContentPlayer implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAudioSavedContentPlayer(@NonNull String savedContentID,
        @NonNull AudioSavedContentType savedContentType) {
      // Checks run in argument order, so a null ID throws before the type is inspected or stored.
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
    @SuppressWarnings("unchecked")
    public ToAudioSavedContentPlayer setSavedContentID(@NonNull String savedContentID) {
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentID", savedContentID);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      // Writes the ID as a plain string, then stores the type through the same
      // Parcelable-or-Serializable choice used by ToAudioSavedContentExtended.
      Bundle __result = new Bundle();
      if (arguments.containsKey("savedContentID")) {
        String savedContentID = (String) arguments.get("savedContentID");
        __result.putString("savedContentID", savedContentID);
      }
      if (arguments.containsKey("savedContentType")) {
        AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
        // A null value is impossible here for the same reason as in ToAudioSavedContentExtended:
        // construction and setSavedContentType both reject null.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_audioSavedContentPlayer;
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
      // The ID is compared before the type, so a different ID returns false without looking at the
      // type.
      if (getSavedContentID() != null ? !getSavedContentID().equals(that.getSavedContentID()) : that.getSavedContentID() != null) {
        return false;
      }
      if (arguments.containsKey("savedContentType") != that.arguments.containsKey("savedContentType")) {
        return false;
      }
      if (getSavedContentType() != null ? !getSavedContentType().equals(that.getSavedContentType()) : that.getSavedContentType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Three steps: 31*(31*(31+idHash)+typeHash)+actionId. A null field would add 0, although the
      // null checks keep both fields filled.
      int result = 1;
      result = 31 * result + (getSavedContentID() != null ? getSavedContentID().hashCode() : 0);
      result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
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
  }

  /**
   * Directions to the other-episode screen, with a single required jsonUrl handled like the detail
   * classes.
   */
  public static class ToPodcastOtherEpisodeFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPodcastOtherEpisodeFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastOtherEpisodeFragment setJsonUrl(@NonNull String jsonUrl) {
      // A null URL throws here too, so getJsonUrl on this class never returns null.
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Produces a Bundle with exactly one entry, under "jsonUrl".
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_podcastOtherEpisodeFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPodcastOtherEpisodeFragment that = (ToPodcastOtherEpisodeFragment) object;
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      // String equality on the URL, so two objects built from equal URL strings compare equal even
      // if the strings are different objects.
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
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
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPodcastOtherEpisodeFragment(actionId=" + getActionId() + "){"
          + "jsonUrl=" + getJsonUrl()
          + "}";
    }
  }

  /**
   * Directions to the next-episode screen: a required jsonUrl plus an optional PodcastTab.
   */
  public static class ToPodcastNextEpisodeFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPodcastNextEpisodeFragment(@NonNull String jsonUrl, @Nullable PodcastTab tabPodcast) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      // The optional tab is stored even when null, so its key is always present and getArguments
      // always writes a tabPodcast entry.
      this.arguments.put("tabPodcast", tabPodcast);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastNextEpisodeFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToPodcastNextEpisodeFragment setTabPodcast(@Nullable PodcastTab tabPodcast) {
      this.arguments.put("tabPodcast", tabPodcast);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      if (arguments.containsKey("tabPodcast")) {
        PodcastTab tabPodcast = (PodcastTab) arguments.get("tabPodcast");
        // Worked case: with tabPodcast null, the second condition is true, so
        // Parcelable.class.cast(null) yields null and the Bundle gets a null entry under
        // "tabPodcast", whatever PodcastTab implements. A non-null tab follows the type checks
        // instead.
        if (Parcelable.class.isAssignableFrom(PodcastTab.class) || tabPodcast == null) {
          __result.putParcelable("tabPodcast", (Parcelable) Parcelable.class.cast(tabPodcast));
        } else if (Serializable.class.isAssignableFrom(PodcastTab.class)) {
          __result.putSerializable("tabPodcast", (Serializable) Serializable.class.cast(tabPodcast));
        } else {
          // Thrown only for a non-null tab whose class implements neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(PodcastTab.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_podcastNextEpisodeFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    /**
     * May return null, either when the caller passed null or after setTabPodcast(null).
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public PodcastTab getTabPodcast() {
      return (PodcastTab) arguments.get("tabPodcast");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPodcastNextEpisodeFragment that = (ToPodcastNextEpisodeFragment) object;
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
        return false;
      }
      if (arguments.containsKey("tabPodcast") != that.arguments.containsKey("tabPodcast")) {
        return false;
      }
      // Two null tabs compare equal, so objects that differ only by both lacking a tab still
      // match.
      if (getTabPodcast() != null ? !getTabPodcast().equals(that.getTabPodcast()) : that.getTabPodcast() != null) {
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
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      // A null tab contributes 0 to this step, matching the null-equals-null rule in equals.
      result = 31 * result + (getTabPodcast() != null ? getTabPodcast().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // A missing tab prints as the text null, through string concatenation.
      return "ToPodcastNextEpisodeFragment(actionId=" + getActionId() + "){"
          + "jsonUrl=" + getJsonUrl()
          + ", tabPodcast=" + getTabPodcast()
          + "}";
    }
  }

  /**
   * Directions to the series other-episodes screen, carrying a required SerieDetailRow and an
   * optional podcast UUID string.
   */
  public static class ToSerieOtherEpisodesFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSerieOtherEpisodesFragment(@NonNull SerieDetailRow otherEpisodes,
        @Nullable String podcastUUID) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      // The UUID is stored even when null, so the podcastUUID key is present on every instance.
      this.arguments.put("podcastUUID", podcastUUID);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSerieOtherEpisodesFragment setOtherEpisodes(@NonNull SerieDetailRow otherEpisodes) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToSerieOtherEpisodesFragment setPodcastUUID(@Nullable String podcastUUID) {
      this.arguments.put("podcastUUID", podcastUUID);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Entries are written row first, then UUID. The order has no effect, because the destination
      // reads each value by key.
      if (arguments.containsKey("otherEpisodes")) {
        SerieDetailRow otherEpisodes = (SerieDetailRow) arguments.get("otherEpisodes");
        // The row is never null here, so the branch depends only on whether SerieDetailRow
        // implements Parcelable or Serializable.
        if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || otherEpisodes == null) {
          __result.putParcelable("otherEpisodes", (Parcelable) Parcelable.class.cast(otherEpisodes));
        } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
          __result.putSerializable("otherEpisodes", (Serializable) Serializable.class.cast(otherEpisodes));
        } else {
          throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("podcastUUID")) {
        String podcastUUID = (String) arguments.get("podcastUUID");
        // putString accepts a null value, so a missing UUID still appears in the Bundle as a key
        // mapped to null.
        __result.putString("podcastUUID", podcastUUID);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_serieOtherEpisodesFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SerieDetailRow getOtherEpisodes() {
      return (SerieDetailRow) arguments.get("otherEpisodes");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPodcastUUID() {
      return (String) arguments.get("podcastUUID");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSerieOtherEpisodesFragment that = (ToSerieOtherEpisodesFragment) object;
      if (arguments.containsKey("otherEpisodes") != that.arguments.containsKey("otherEpisodes")) {
        return false;
      }
      // Row equality is whatever SerieDetailRow.equals defines, which is identity unless that
      // class overrides it.
      if (getOtherEpisodes() != null ? !getOtherEpisodes().equals(that.getOtherEpisodes()) : that.getOtherEpisodes() != null) {
        return false;
      }
      if (arguments.containsKey("podcastUUID") != that.arguments.containsKey("podcastUUID")) {
        return false;
      }
      if (getPodcastUUID() != null ? !getPodcastUUID().equals(that.getPodcastUUID()) : that.getPodcastUUID() != null) {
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
      // Uses the row's own hashCode, matching the equals delegation, then folds in the UUID, with
      // null counted as 0.
      result = 31 * result + (getOtherEpisodes() != null ? getOtherEpisodes().hashCode() : 0);
      result = 31 * result + (getPodcastUUID() != null ? getPodcastUUID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Uses SerieDetailRow.toString for the row, so how it prints depends on that type; a null UUID
     * prints as null.
     */
    @Override
    public String toString() {
      return "ToSerieOtherEpisodesFragment(actionId=" + getActionId() + "){"
          + "otherEpisodes=" + getOtherEpisodes()
          + ", podcastUUID=" + getPodcastUUID()
          + "}";
    }
  }
}
