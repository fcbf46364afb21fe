/*
 * Carries the one required navigation argument of the extended favorites screen: an
 * AudioSavedContentType stored under the key "savedContentType". Instances come from a Bundle or a
 * SavedStateHandle through the static factories, which reject a missing or null value, or from the
 * nested Builder. toBundle and toSavedStateHandle write the value back under the same key. Every
 * method reads and writes one private HashMap keyed by argument name, so the key string must match
 * in all of them. Equality and hashing depend only on the stored content type.
 */
package it.rcs.corriere.views.audio.view.favorites.extended;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class AudioFavoriteExtendedItemsArgs implements NavArgs {
  /**
   * Holds arguments by name; "savedContentType" is the only key, and every factory, Builder
   * constructor and setter that fills it rejects null.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  private AudioFavoriteExtendedItemsArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so later changes to a Builder do not reach an
   * instance already built.
   */
  private AudioFavoriteExtendedItemsArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static AudioFavoriteExtendedItemsArgs fromBundle(@NonNull Bundle bundle) {
    AudioFavoriteExtendedItemsArgs __result = new AudioFavoriteExtendedItemsArgs();
    // The bundle needs the app's class loader to unparcel AudioSavedContentType when it is read
    // below.
    bundle.setClassLoader(AudioFavoriteExtendedItemsArgs.class.getClassLoader());
    if (bundle.containsKey("savedContentType")) {
      AudioSavedContentType savedContentType;
      // The check looks only at the class, not the value, so it gives the same result on every
      // call; an enum passes because every Java enum is Serializable.
      if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
        savedContentType = (AudioSavedContentType) bundle.get("savedContentType");
      } else {
        throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null gets the same IllegalArgumentException as a missing
      // key, only with a different message.
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savedContentType", savedContentType);
    } else {
      throw new IllegalArgumentException("Required argument \"savedContentType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unused")
  @NonNull
  public static AudioFavoriteExtendedItemsArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AudioFavoriteExtendedItemsArgs __result = new AudioFavoriteExtendedItemsArgs();
    // Unlike fromBundle, this path has no type check; the generic get is cast at the assignment,
    // so a stored value of another type fails there with ClassCastException.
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

  @SuppressWarnings("unused")
  @NonNull
  public AudioSavedContentType getSavedContentType() {
    // Never null for an instance from the factories or the Builder, because each of them rejects
    // null before storing.
    return (AudioSavedContentType) arguments.get("savedContentType");
  }

  @SuppressWarnings("unused")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("savedContentType")) {
      AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
      // Parcelable is tried before Serializable, so a type implementing both is written as
      // Parcelable; the null branch is safe because Parcelable.class.cast(null) returns null.
      if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
        __outBundle.putParcelable("savedContentType", Parcelable.class.cast(savedContentType));
      } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
        __outBundle.putSerializable("savedContentType", Serializable.class.cast(savedContentType));
      } else {
        throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unused")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    // Uses the same Parcelable-then-Serializable choice as toBundle, under the key that
    // fromSavedStateHandle reads back.
    if (arguments.containsKey("savedContentType")) {
      AudioSavedContentType savedContentType = (AudioSavedContentType) arguments.get("savedContentType");
      if (Parcelable.class.isAssignableFrom(AudioSavedContentType.class) || savedContentType == null) {
        __outSavedStateHandle.set("savedContentType", Parcelable.class.cast(savedContentType));
      } else if (Serializable.class.isAssignableFrom(AudioSavedContentType.class)) {
        __outSavedStateHandle.set("savedContentType", Serializable.class.cast(savedContentType));
      } else {
        throw new UnsupportedOperationException(AudioSavedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unused")
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AudioFavoriteExtendedItemsArgs that = (AudioFavoriteExtendedItemsArgs) object;
    // Key presence is compared first, so an absent entry and a stored null count as different.
    if (arguments.containsKey("savedContentType") != that.arguments.containsKey("savedContentType")) {
      return false;
    }
    if (getSavedContentType() != null ? !getSavedContentType().equals(that.getSavedContentType()) : that.getSavedContentType() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unused")
  @Override
  public int hashCode() {
    int result = 1;
    // For content type c the result is 31 * 1 + c.hashCode(), so args that are equal under equals
    // also hash equally.
    result = 31 * result + (getSavedContentType() != null ? getSavedContentType().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unused")
  @Override
  public String toString() {
    return "AudioFavoriteExtendedItemsArgs{"
        + "savedContentType=" + getSavedContentType()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class Builder {
    /**
     * The Builder keeps its own map, and build copies it, so one Builder can produce several
     * independent instances.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    public Builder(AudioFavoriteExtendedItemsArgs original) {
      // Starting from an existing instance lets a caller replace the content type without changing
      // the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unused")
    public Builder(@NonNull AudioSavedContentType savedContentType) {
      // The @NonNull annotation is not enforced at runtime, so null is rejected here by hand.
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
    }

    @NonNull
    public AudioFavoriteExtendedItemsArgs build() {
      AudioFavoriteExtendedItemsArgs result = new AudioFavoriteExtendedItemsArgs(arguments);
      return result;
    }

    @SuppressWarnings("unused")
    @NonNull
    public Builder setSavedContentType(@NonNull AudioSavedContentType savedContentType) {
      if (savedContentType == null) {
        throw new IllegalArgumentException("Argument \"savedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("savedContentType", savedContentType);
      return this;
    }

    @SuppressWarnings({"unchecked","GenericBuilder"})
    @NonNull
    public AudioSavedContentType getSavedContentType() {
      return (AudioSavedContentType) arguments.get("savedContentType");
    }
  }
}
