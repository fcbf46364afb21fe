/*
 * Builds navigation requests for the podcast notification flow. Each static factory checks its
 * required arguments and returns a NavDirections object, the androidx navigation type read through
 * getActionId and getArguments. Callers take an object from a factory and may chain setters to
 * change arguments before handing it to navigation. Each directions class keeps its values in a
 * private untyped HashMap keyed by argument name and reuses those names as Bundle keys, so the
 * receiving fragment must read the same names. Equality and hashing depend on argument values plus
 * the action id.
 */
package it.rcs.corriere.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import it.rcs.corriere.views.audio.model.SerieDetailRow;

import java.io.Serializable;
import java.util.HashMap;

public class PodcastNotificationNavGraphDirections {
  /**
   * The private constructor leaves only the static factories as entry points; the outer class
   * holds no state.
   */
  private PodcastNotificationNavGraphDirections() {
  }

  /**
   * Returns directions holding only jsonUrl. isAudioArticle stays absent from the map until
   * setIsAudioArticle is called, and getArguments then writes false for it.
   */
  @NonNull
  public static ToPodcastGenericFragment toPodcastGenericFragment(@NonNull String jsonUrl) {
    return new ToPodcastGenericFragment(jsonUrl);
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
  public static ToPodcastOtherEpisodeFragment toPodcastOtherEpisodeFragment(
      @NonNull String jsonUrl) {
    return new ToPodcastOtherEpisodeFragment(jsonUrl);
  }

  /**
   * podcastUUID may be null and is still stored under its key, so the Bundle always gets a
   * podcastUUID entry, possibly holding a null string.
   */
  @NonNull
  public static ToSerieOtherEpisodesFragment toSerieOtherEpisodesFragment(
      @NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
    return new ToSerieOtherEpisodesFragment(otherEpisodes, podcastUUID);
  }

  /**
   * Targets the generic podcast destination with a required jsonUrl and an optional isAudioArticle
   * flag.
   */
  public static class ToPodcastGenericFragment implements NavDirections {
    /**
     * Raw map so one container can hold String, Boolean and object values. The keys present here
     * decide which Bundle entries getArguments writes, and equals compares key presence as well as
     * values.
     */
    private final HashMap arguments = new HashMap();

    private ToPodcastGenericFragment(@NonNull String jsonUrl) {
      // Nullness is checked at runtime because the @NonNull annotation alone does not stop a
      // caller from passing null.
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPodcastGenericFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier value and returns this, so calls chain:
      // toPodcastGenericFragment(a).setJsonUrl(b) ends with jsonUrl b.
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPodcastGenericFragment setIsAudioArticle(boolean isAudioArticle) {
      // The primitive is autoboxed to Boolean for the map; getArguments unboxes it again.
      this.arguments.put("isAudioArticle", isAudioArticle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      // Optional argument with a false default: if it was never set, the Bundle still receives
      // isAudioArticle=false, so the destination always sees a defined value.
      if (arguments.containsKey("isAudioArticle")) {
        boolean isAudioArticle = (Boolean) arguments.get("isAudioArticle");
        __result.putBoolean("isAudioArticle", isAudioArticle);
      } else {
        __result.putBoolean("isAudioArticle", false);
      }
      return __result;
    }

    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAudioArticle() {
      // Boolean.TRUE.equals yields false for a missing key instead of failing when unboxing null,
      // which matches the false default used in getArguments.
      return Boolean.TRUE.equals(arguments.get("isAudioArticle"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToPodcastGenericFragment that = (ToPodcastGenericFragment) object;
      // The constructor always puts jsonUrl, so both maps normally hold the key and the value
      // comparison on the next check decides.
      if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
        return false;
      }
      if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
        return false;
      }
      // Presence counts separately from value. An object whose isAudioArticle was set to false and
      // one where it was never set are unequal here, although both getters return false.
      if (arguments.containsKey("isAudioArticle") != that.arguments.containsKey("isAudioArticle")) {
        return false;
      }
      if (getIsAudioArticle() != that.getIsAudioArticle()) {
        return false;
      }
      // The action id is a per-class constant, so after the getClass check it matches whenever the
      // classes match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the same fields equals compares, multiplying by 31 in order. With jsonUrl hash h and
      // isAudioArticle true, the result is 31*(31*(31+h)+1)+actionId, and int overflow wraps
      // silently.
      int result = 1;
      result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
      result = 31 * result + (getIsAudioArticle() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToPodcastGenericFragment(actionId=" + getActionId() + "){"
          + "jsonUrl=" + getJsonUrl()
          + ", isAudioArticle=" + getIsAudioArticle()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that leads to the target destination; navigation
      // looks the action up by this id.
      return R.id.to_podcastGenericFragment;
    }
  }

  /**
   * Same jsonUrl-only pattern as ToPodcastGenericFragment but without the flag, so its Bundle
   * holds exactly the jsonUrl entry.
   */
  public static class ToPodcastDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPodcastDetailFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPodcastDetailFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The check mirrors the optional-argument pattern; since the constructor always stores
      // jsonUrl, the entry is always written.
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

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

    @Override
    public int hashCode() {
      // The hash combines jsonUrl and the action id, the same values equals compares.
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

    @Override
    public int getActionId() {
      return R.id.to_podcastDetailFragment;
    }
  }

  /**
   * jsonUrl-only directions for the series detail destination, with the same null checks and
   * Bundle layout as ToPodcastDetailFragment.
   */
  public static class ToSerieDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSerieDetailFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToSerieDetailFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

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

    @Override
    public int getActionId() {
      return R.id.to_serieDetailFragment;
    }
  }

  /**
   * jsonUrl-only directions for the podcast other-episodes destination. The structure matches the
   * other single-argument classes, and only the action id differs.
   */
  public static class ToPodcastOtherEpisodeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPodcastOtherEpisodeFragment(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPodcastOtherEpisodeFragment setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("jsonUrl")) {
        String jsonUrl = (String) arguments.get("jsonUrl");
        __result.putString("jsonUrl", jsonUrl);
      }
      return __result;
    }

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

    @Override
    public int getActionId() {
      return R.id.to_podcastOtherEpisodeFragment;
    }
  }

  /**
   * Carries a required SerieDetailRow object and an optional podcast id. The row object enters the
   * Bundle as Parcelable or Serializable, depending on which interface its type implements.
   */
  public static class ToSerieOtherEpisodesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToSerieOtherEpisodesFragment(@NonNull SerieDetailRow otherEpisodes,
        @Nullable String podcastUUID) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      // Stored even when null, so the podcastUUID key is always present and getArguments always
      // writes it.
      this.arguments.put("podcastUUID", podcastUUID);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToSerieOtherEpisodesFragment setOtherEpisodes(@NonNull SerieDetailRow otherEpisodes) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored row object; the null check keeps the invariant that the map never
      // holds a null row from the shown entry points.
      this.arguments.put("otherEpisodes", otherEpisodes);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToSerieOtherEpisodesFragment setPodcastUUID(@Nullable String podcastUUID) {
      this.arguments.put("podcastUUID", podcastUUID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("otherEpisodes")) {
        SerieDetailRow otherEpisodes = (SerieDetailRow) arguments.get("otherEpisodes");
        // The check runs on the class, not the instance, to pick the Bundle method. Parcelable is
        // preferred, and a null value also takes this path because Parcelable.class.cast(null)
        // returns null. Serializable is the fallback, and a type implementing neither fails only
        // when getArguments runs, with UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || otherEpisodes == null) {
          __result.putParcelable("otherEpisodes", Parcelable.class.cast(otherEpisodes));
        } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
          __result.putSerializable("otherEpisodes", Serializable.class.cast(otherEpisodes));
        } else {
          throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("podcastUUID")) {
        String podcastUUID = (String) arguments.get("podcastUUID");
        // A null podcastUUID is written as a null string under the key rather than being left out.
        __result.putString("podcastUUID", podcastUUID);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SerieDetailRow getOtherEpisodes() {
      // The cast is unchecked because the map is untyped; only the constructor and
      // setOtherEpisodes put this key, both with a SerieDetailRow.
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
      // Row comparison delegates to SerieDetailRow's own equals, so equality of these directions
      // follows whatever that method defines.
      if (getOtherEpisodes() != null ? !getOtherEpisodes().equals(that.getOtherEpisodes()) : that.getOtherEpisodes() != null) {
        return false;
      }
      if (arguments.containsKey("podcastUUID") != that.arguments.containsKey("podcastUUID")) {
        return false;
      }
      // podcastUUID is compared null-safely: two null ids are equal, and a null id differs from
      // any non-null one.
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
      // The hash combines the row object, the id and the action id in the order equals checks
      // them, using 0 for a null row or id.
      result = 31 * result + (getOtherEpisodes() != null ? getOtherEpisodes().hashCode() : 0);
      result = 31 * result + (getPodcastUUID() != null ? getPodcastUUID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text includes SerieDetailRow's own toString output for the row object.
      return "ToSerieOtherEpisodesFragment(actionId=" + getActionId() + "){"
          + "otherEpisodes=" + getOtherEpisodes()
          + ", podcastUUID=" + getPodcastUUID()
          + "}";
    }

    @Override
    public int getActionId() {
      // Action id leading to the series other-episodes destination.
      return R.id.to_serieOtherEpisodesFragment;
    }
  }
}
