/*
 * Holds the two navigation arguments of a screen, otherEpisodes and podcastUUID, in one untyped
 * map. Instances come from a Bundle, from a SavedStateHandle or from the Builder. They convert
 * back into either container. Both readers require each key to be present. Only otherEpisodes must
 * also be non-null; podcastUUID may be null. equals and hashCode depend only on the stored values,
 * so two instances read from equal containers compare equal.
 */
package it.rcs.corriere.views.podcast.view.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import it.rcs.corriere.views.podcast.model.SerieDetailRow;

import java.io.Serializable;
import java.util.HashMap;

public class OtherSerieEpisodesFragmentArgs implements NavArgs {
  /**
   * This map is keyed by argument name. It is the only state, and every reader, writer, equals and
   * hashCode goes through it.
   */
  private final HashMap arguments = new HashMap();

  private OtherSerieEpisodesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OtherSerieEpisodesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OtherSerieEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OtherSerieEpisodesFragmentArgs __result = new OtherSerieEpisodesFragmentArgs();
    // The class loader is set before reading, so the Bundle can rebuild a SerieDetailRow stored as
    // a Parcelable or Serializable with this app's classes.
    bundle.setClassLoader(OtherSerieEpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("otherEpisodes")) {
      // This is a type check on SerieDetailRow, not on the stored value. If the type is neither
      // Parcelable nor Serializable, every read fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        SerieDetailRow otherEpisodes = (SerieDetailRow) bundle.get("otherEpisodes");
        // A key that is present but holds null is rejected the same way as a missing key, but with
        // a different message.
        if (otherEpisodes == null) {
          throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("otherEpisodes", otherEpisodes);
      } else {
        throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"otherEpisodes\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("podcastUUID")) {
      String podcastUUID;
      // Unlike otherEpisodes, a null podcastUUID is stored as is. Only a missing key throws.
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
    // SavedStateHandle returns stored objects directly, so no class loader or Parcelable check is
    // needed on this path.
    if (savedStateHandle.contains("otherEpisodes")) {
      SerieDetailRow otherEpisodes;
      otherEpisodes = savedStateHandle.get("otherEpisodes");
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("otherEpisodes", otherEpisodes);
    } else {
      throw new IllegalArgumentException("Required argument \"otherEpisodes\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("podcastUUID")) {
      String podcastUUID;
      podcastUUID = savedStateHandle.get("podcastUUID");
      __result.arguments.put("podcastUUID", podcastUUID);
    } else {
      throw new IllegalArgumentException("Required argument \"podcastUUID\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public SerieDetailRow getOtherEpisodes() {
    // Marked nullable, but every factory and Builder path rejects a null otherEpisodes. It can
    // only be null if a map lacking the key is copied in.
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
      // Parcelable takes priority over Serializable. A null value also goes through putParcelable,
      // because casting null succeeds for any type.
      if (Parcelable.class.isAssignableFrom(SerieDetailRow.class) || otherEpisodes == null) {
        __result.putParcelable("otherEpisodes", Parcelable.class.cast(otherEpisodes));
      } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        __result.putSerializable("otherEpisodes", Serializable.class.cast(otherEpisodes));
      } else {
        throw new UnsupportedOperationException(SerieDetailRow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // A key with a null value is still written, so reading this Bundle back with fromBundle keeps
    // a null podcastUUID.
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
        __result.set("otherEpisodes", Parcelable.class.cast(otherEpisodes));
      } else if (Serializable.class.isAssignableFrom(SerieDetailRow.class)) {
        __result.set("otherEpisodes", Serializable.class.cast(otherEpisodes));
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OtherSerieEpisodesFragmentArgs that = (OtherSerieEpisodesFragmentArgs) object;
    // Key presence is compared before the values. Without it, an absent key and a key mapped to
    // null would both read as null and compare equal.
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
    int result = 1;
    // The hash starts at 1 and folds in each value with factor 31, using 0 for null. With both
    // values null the result is 31 × (31 × 1 + 0) + 0 = 961.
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

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OtherSerieEpisodesFragmentArgs original) {
      // Starts from a copy of an existing instance's map, so the setters change the builder
      // without touching the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SerieDetailRow otherEpisodes, @Nullable String podcastUUID) {
      // The runtime check backs up the @NonNull annotation, which Java callers can ignore.
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      // Both keys are always stored, even a null podcastUUID, so a built instance passes the
      // presence checks in toBundle and equals.
      this.arguments.put("podcastUUID", podcastUUID);
    }

    @NonNull
    public OtherSerieEpisodesFragmentArgs build() {
      // The map is copied again when the instance is built, so setters called after build do not
      // change instances built earlier.
      OtherSerieEpisodesFragmentArgs result = new OtherSerieEpisodesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOtherEpisodes(@NonNull SerieDetailRow otherEpisodes) {
      if (otherEpisodes == null) {
        throw new IllegalArgumentException("Argument \"otherEpisodes\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("otherEpisodes", otherEpisodes);
      return this;
    }

    @NonNull
    public Builder setPodcastUUID(@Nullable String podcastUUID) {
      // No null check here, matching the nullable podcastUUID accepted everywhere else.
      this.arguments.put("podcastUUID", podcastUUID);
      return this;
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
  }
}
