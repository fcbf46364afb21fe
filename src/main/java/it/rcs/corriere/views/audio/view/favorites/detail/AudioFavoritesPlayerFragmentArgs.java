/*
 * Holds the two required arguments of a navigation destination, a content ID string and an
 * AudioSavedContentType, in a private map keyed by the argument names. Instances come from
 * fromBundle, fromSavedStateHandle or the nested Builder, and each of these rejects a missing or
 * null value with IllegalArgumentException, so an instance built through them holds both keys.
 * toBundle and toSavedStateHandle write the map back out under the same key names the readers
 * expect. equals and hashCode compare the two stored values, so instances can be compared or used
 * as map keys.
 */
package it.rcs.corriere.views.audio.view.favorites.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class AudioFavoritesPlayerFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the literal argument names; values go in only through the typed paths in this
   * class, and the getters cast them back on read.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AudioFavoritesPlayerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AudioFavoritesPlayerFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this instance's own map, so later changes to the Builder's
    // map do not reach an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AudioFavoritesPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AudioFavoritesPlayerFragmentArgs __result = new AudioFavoritesPlayerFragmentArgs();
    // Sets the class loader before any read so that a Parcelable or Serializable
    // AudioSavedContentType can be unmarshalled from the bundle.
    bundle.setClassLoader(AudioFavoritesPlayerFragmentArgs.class.getClassLoader());
    // An absent key and a key present with a null value are checked separately, and each fails
    // with its own message.
    if (bundle.containsKey("savedContentID")) {
      String savedContentID;
      savedContentID = bundle.getString("savedContentID");
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savedContentID", savedContentID);
    } else {
      throw new IllegalArgumentException("Required argument \"savedContentID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("savedContentType")) {
      // This tests the AudioSavedContentType class, not the value, so if the type were neither
      // Parcelable nor Serializable every read would fail here before the bundle is consulted.
      if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
        // bundle.get returns Object, so the cast throws ClassCastException if something of another
        // type was stored under this key.
        AudioSavedContentType savedContentType = (AudioSavedContentType) bundle.get("savedContentType");
        if (savedContentType == null) {
          throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("savedContentType", savedContentType);
      } else {
        throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"savedContentType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AudioFavoritesPlayerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Runs the same presence and null checks as fromBundle, but there is no class loader step and
    // no Parcelable or Serializable test, because values are read with SavedStateHandle.get.
    AudioFavoritesPlayerFragmentArgs __result = new AudioFavoritesPlayerFragmentArgs();
    if (savedStateHandle.contains("savedContentID")) {
      String savedContentID;
      savedContentID = savedStateHandle.get("savedContentID");
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savedContentID", savedContentID);
    } else {
      throw new IllegalArgumentException("Required argument \"savedContentID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("savedContentType")) {
      AudioSavedContentType savedContentType;
      savedContentType = savedStateHandle.get("savedContentType");
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savedContentType", savedContentType);
    } else {
      throw new IllegalArgumentException("Required argument \"savedContentType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Reads straight from the map; an instance from fromBundle, fromSavedStateHandle or the Builder
   * always has a non-null value here.
   */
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("savedContentID")) {
      String savedContentID = (String) arguments.get("savedContentID");
      __result.putString("savedContentID", savedContentID);
    }
    if (arguments.containsKey("savedContentType")) {
      AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
      // The Parcelable branch is tried first, and the null test also sends a null value through
      // putParcelable, which stores null under the key.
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
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key by key, but stores each value with set on a new SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("savedContentID")) {
      String savedContentID = (String) arguments.get("savedContentID");
      __result.set("savedContentID", savedContentID);
    }
    if (arguments.containsKey("savedContentType")) {
      AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
      if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
        __result.set("savedContentType", (Parcelable) Parcelable.class.cast(savedContentType));
      } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
        __result.set("savedContentType", (Serializable) Serializable.class.cast(savedContentType));
      } else {
        throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AudioFavoritesPlayerFragmentArgs that = (AudioFavoritesPlayerFragmentArgs) object;
    // Key presence is compared before the values, because an absent key and a key mapped to null
    // both read as null through the getter.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Uses only the two values and not key presence, which still agrees with equals because equal
    // objects have equal values. Example: with both values null the result is 31 * (31 * 1 + 0) +
    // 0 = 961.
    int result = 1;
    result = 31 * result + (getSavedContentID() != null ? getSavedContentID().hashCode() : 0);
    result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AudioFavoritesPlayerFragmentArgs{"
        + "savedContentID=" + getSavedContentID()
        + ", savedContentType=" + getSavedContentType()
        + "}";
  }

  /**
   * Mutable way to create an instance. Start from an existing instance or from both required
   * values, change them with the setters, then call build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AudioFavoritesPlayerFragmentArgs original) {
      // Copies the original's map, so setters on this builder never alter the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String savedContentID, @NonNull AudioSavedContentType savedContentType) {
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
    public AudioFavoritesPlayerFragmentArgs build() {
      // The private constructor copies this map, so the builder can be reused and later setter
      // calls do not change results already built.
      AudioFavoritesPlayerFragmentArgs result = new AudioFavoritesPlayerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSavedContentID(@NonNull String savedContentID) {
      if (savedContentID == null) {
        throw new IllegalArgumentException("Argument \"savedContentID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentID", savedContentID);
      return this;
    }

    @NonNull
    public Builder setSavedContentType(@NonNull AudioSavedContentType savedContentType) {
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
      return this;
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
  }
}
