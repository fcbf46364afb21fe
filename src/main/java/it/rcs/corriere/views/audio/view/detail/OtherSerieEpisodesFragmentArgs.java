/*
 * Holds the navigation arguments for the other-episodes screen: a SerieDetailRow under
 * "otherEpisodes" that must not be null, and a podcastUUID string whose key must be present but
 * whose value may be null. The values live in an untyped HashMap keyed by argument name.
 * fromBundle and fromSavedStateHandle fill the map and throw IllegalArgumentException when either
 * key is missing or otherEpisodes is null. toBundle and toSavedStateHandle write back only the
 * keys that are present. The nested Builder applies the same non-null rule and hands its map to
 * the private constructor, which copies the entries, so later builder changes do not reach an
 * instance already built.
 */
package it.rcs.corriere.views.audio.view.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import it.rcs.corriere.views.audio.model.SerieDetailRow;

import java.io.Serializable;
import java.util.HashMap;

public class OtherSerieEpisodesFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; each getter casts on read, which is why the unchecked
   * warnings are suppressed.
   */
  private final HashMap arguments = new HashMap();

  private OtherSerieEpisodesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OtherSerieEpisodesFragmentArgs(HashMap argumentsMap) {
    // Entries are copied into this instance's own map, so the builder's map is not shared; the
    // value objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OtherSerieEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OtherSerieEpisodesFragmentArgs __result = new OtherSerieEpisodesFragmentArgs();
    // The class loader must be set before reading, or the Bundle cannot rebuild the SerieDetailRow
    // object from its stored form.
    bundle.setClassLoader(OtherSerieEpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("otherEpisodes")) {
      // A runtime check that SerieDetailRow can travel in a Bundle at all; it throws before any
      // value is read if it cannot.
      if (!Parcelable.class.isAssignableFrom(SerieDetailRow.class) && !Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      SerieDetailRow otherEpisodes;
      // Bundle.get reads the value whether it was stored as Parcelable or Serializable, so a
      // single cast covers both.
      otherEpisodes = (SerieDetailRow) bundle.get("otherEpisodes");
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otherEpisodes", otherEpisodes);
    } else {
      throw new IllegalArgumentException("Required argument \"otherEpisodes\" is missing and does not have an android:defaultValue");
    }
    // The key is required, but a null value under it is accepted and stored as null.
    if (bundle.containsKey("podcastUUID")) {
      String podcastUUID;
      podcastUUID = bundle.getString("podcastUUID");
      __result.arguments.put("podcastUUID", podcastUUID);
    } else {
      throw new IllegalArgumentException("Required argument \"podcastUUID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OtherSerieEpisodesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    OtherSerieEpisodesFragmentArgs __result = new OtherSerieEpisodesFragmentArgs();
    // Same rules as fromBundle, but without the class-loader setup or the Parcelable/Serializable
    // check.
    if (savedStateHandle.contains("otherEpisodes")) {
      SerieDetailRow otherEpisodes;
      otherEpisodes = (SerieDetailRow) savedStateHandle.get("otherEpisodes");
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otherEpisodes", otherEpisodes);
    } else {
      throw new IllegalArgumentException("Required argument \"otherEpisodes\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("podcastUUID")) {
      String podcastUUID;
      podcastUUID = (String) savedStateHandle.get("podcastUUID");
      __result.arguments.put("podcastUUID", podcastUUID);
    } else {
      throw new IllegalArgumentException("Required argument \"podcastUUID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public SerieDetailRow getOtherEpisodes() {
    // Returns null when the key is absent, which the annotation allows even though the value is
    // otherwise required to be non-null.
    return (SerieDetailRow) arguments.get("otherEpisodes");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getPodcastUUID() {
    return (String) arguments.get("podcastUUID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("otherEpisodes")) {
      SerieDetailRow otherEpisodes = (SerieDetailRow) arguments.get("otherEpisodes");
      // A null value also takes the Parcelable branch, because casting null succeeds, so null is
      // stored as a Parcelable entry.
      if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || otherEpisodes == null) {
        __result.putParcelable("otherEpisodes", (Parcelable) Parcelable.class.cast(otherEpisodes));
      } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        __result.putSerializable("otherEpisodes", (Serializable) Serializable.class.cast(otherEpisodes));
      } else {
        throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // podcastUUID is written whenever its key exists, including when its value is null.
    if (arguments.containsKey("podcastUUID")) {
      String podcastUUID = (String) arguments.get("podcastUUID");
      __result.putString("podcastUUID", podcastUUID);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("otherEpisodes")) {
      SerieDetailRow otherEpisodes = (SerieDetailRow) arguments.get("otherEpisodes");
      if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || otherEpisodes == null) {
        __result.set("otherEpisodes", (Parcelable) Parcelable.class.cast(otherEpisodes));
      } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        __result.set("otherEpisodes", (Serializable) Serializable.class.cast(otherEpisodes));
      } else {
        throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("podcastUUID")) {
      String podcastUUID = (String) arguments.get("podcastUUID");
      __result.set("podcastUUID", podcastUUID);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Exact class equality, so a subclass instance never equals this one.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OtherSerieEpisodesFragmentArgs that = (OtherSerieEpisodesFragmentArgs) object;
    // Key presence is compared before the values, so an absent key and a key holding null count as
    // different.
    if (arguments.containsKey("otherEpisodes") != that.arguments.containsKey("otherEpisodes")) {
      return false;
    }
    if (getOtherEpisodes() != null ? !getOtherEpisodes().equals(that.getOtherEpisodes()) : that.getOtherEpisodes() != null) {
      return false;
    }
    if (arguments.containsKey("podcastUUID") != that.arguments.containsKey("podcastUUID")) {
      return false;
    }
    if (getPodcastUUID() != null ? !getPodcastUUID().equals(that.getPodcastUUID()) : that.getPodcastUUID() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier hash over both values. With both null the result is 31 * (31 * 1 + 0)
    // + 0 = 961. Key presence is not included, unlike in equals.
    int result = 1;
    result = 31 * result + (getOtherEpisodes() != null ? getOtherEpisodes().hashCode() : 0);
    result = 31 * result + (getPodcastUUID() != null ? getPodcastUUID().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OtherSerieEpisodesFragmentArgs{"
        + "otherEpisodes=" + getOtherEpisodes()
        + ", podcastUUID=" + getPodcastUUID()
        + "}";
  }

  /**
   * Builds an instance from code. It is the only public way to create one apart from the two
   * restore factories.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      this.arguments.put("podcastUUID", podcastUUID);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OtherSerieEpisodesFragmentArgs original) {
      // Starts from an existing instance's values so that one argument can be changed before
      // rebuilding.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public OtherSerieEpisodesFragmentArgs build() {
      // No further checks run here; the null rule for otherEpisodes is enforced only in the
      // constructor and in setOtherEpisodes.
      OtherSerieEpisodesFragmentArgs result = new OtherSerieEpisodesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setOtherEpisodes(@NonNull SerieDetailRow otherEpisodes) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPodcastUUID(@Nullable String podcastUUID) {
      this.arguments.put("podcastUUID", podcastUUID);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public SerieDetailRow getOtherEpisodes() {
      return (SerieDetailRow) arguments.get("otherEpisodes");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getPodcastUUID() {
      return (String) arguments.get("podcastUUID");
    }
  }
}
