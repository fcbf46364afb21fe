/*
 * Holds the one required navigation argument, jsonUrl, for the series detail screen in a
 * name-keyed map, and converts it to and from a Bundle and a SavedStateHandle. Both static
 * factories throw IllegalArgumentException when the key is missing or its value is null, and
 * otherwise store the string. toBundle and toSavedStateHandle write the string back under the same
 * key. The Builder works on its own copy of the entries, and build() copies them again into a new
 * instance, so neither side sees the other's later changes.
 */
package it.rcs.corriere.views.audio.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;
import java.util.Map;

public class SerieDetailFragmentArgs implements NavArgs {
  /**
   * Uses the literal key "jsonUrl" for every read and write.
   */
  private final HashMap arguments = new HashMap();

  private SerieDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SerieDetailFragmentArgs(@NonNull Map argumentsMap) {
    // Copies the builder's entries, so later builder setters leave this instance as built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SerieDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SerieDetailFragmentArgs __result = new SerieDetailFragmentArgs();
    // Set before reading, so bundle contents are unparcelled with this class's loader.
    bundle.setClassLoader(SerieDetailFragmentArgs.class.getClassLoader());
    // There is no default: an absent key throws, and a present key holding null also throws, with
    // a different message.
    if (bundle.containsKey("jsonUrl")) {
      String jsonUrl;
      jsonUrl = bundle.getString("jsonUrl");
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("jsonUrl", jsonUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"jsonUrl\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SerieDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SerieDetailFragmentArgs __result = new SerieDetailFragmentArgs();
    if (savedStateHandle.contains("jsonUrl")) {
      String jsonUrl;
      // The handle returns whatever object is stored under the key, and null is refused just as in
      // fromBundle.
      jsonUrl = savedStateHandle.get("jsonUrl");
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("jsonUrl", jsonUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"jsonUrl\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getJsonUrl() {
    return (String) arguments.get("jsonUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each factory and Builder path stores a non-null jsonUrl or throws, so for any instance they
    // produce this branch always writes the key.
    if (arguments.containsKey("jsonUrl")) {
      String jsonUrl = (String) arguments.get("jsonUrl");
      __result.putString("jsonUrl", jsonUrl);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("jsonUrl")) {
      String jsonUrl = (String) arguments.get("jsonUrl");
      __result.set("jsonUrl", jsonUrl);
    }
    return __result;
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
    SerieDetailFragmentArgs that = (SerieDetailFragmentArgs) object;
    // Key presence is compared first, then the string value, so separate instances with equal URLs
    // compare equal.
    if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
      return false;
    }
    if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, a null URL would give 31 * 1 + 0 = 31; otherwise the result is 31 plus the
    // string's hash.
    result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SerieDetailFragmentArgs{"
        + "jsonUrl=" + getJsonUrl()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SerieDetailFragmentArgs original) {
      // Copies the original's entries, so changes made here never alter the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    public SerieDetailFragmentArgs build() {
      // A new instance is created on every call, and the builder stays usable afterward.
      SerieDetailFragmentArgs result = new SerieDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setJsonUrl(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }
  }
}
