/*
 * Wraps the one required navigation argument, a non-null String jsonUrl, and converts it to and
 * from a Bundle or SavedStateHandle. Both factory methods throw IllegalArgumentException when the
 * key is absent or maps to null, so every instance holds a value. The Builder keeps its own
 * HashMap and build copies it into a new instance through the private constructor. equals,
 * hashCode and toString all derive from jsonUrl alone.
 */
package it.rcs.corriere.views.podcast.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SerieDetailFragmentArgs implements NavArgs {
  /**
   * A raw map from argument name to value; after any successful creation path it holds exactly one
   * entry, under "jsonUrl".
   */
  private final HashMap arguments = new HashMap();

  private SerieDetailFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so the instance does not share the
   * Builder's map.
   */
  private SerieDetailFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SerieDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SerieDetailFragmentArgs __result = new SerieDetailFragmentArgs();
    // Must precede containsKey and getString so the Bundle unparcels with this app's class loader.
    bundle.setClassLoader(SerieDetailFragmentArgs.class.getClassLoader());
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

  @NonNull
  @SuppressWarnings("unchecked")
  public static SerieDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SerieDetailFragmentArgs __result = new SerieDetailFragmentArgs();
    // SavedStateHandle.contains checks only the key, so a stored null passes this test and is
    // caught by the null check below.
    if (savedStateHandle.contains("jsonUrl")) {
      String jsonUrl;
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
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SerieDetailFragmentArgs that = (SerieDetailFragmentArgs) object;
    // The presence check comes before the value check because an absent key and a null value both
    // make getJsonUrl return null.
    if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
      return false;
    }
    if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // For jsonUrl "b" (hash 98) the result is 31 + 98 = 129; instances that are equal by jsonUrl
    // therefore share a hash.
    result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
    return result;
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
    // Copies the value into a fresh SavedStateHandle under the same key that fromSavedStateHandle
    // reads.
    if (arguments.containsKey("jsonUrl")) {
      String jsonUrl = (String) arguments.get("jsonUrl");
      __result.set("jsonUrl", jsonUrl);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "SerieDetailFragmentArgs{"
        + "jsonUrl=" + getJsonUrl()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SerieDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Fails fast on null, so build never has to validate.
     */
    public Builder(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    public SerieDetailFragmentArgs build() {
      SerieDetailFragmentArgs result = new SerieDetailFragmentArgs(arguments);
      return result;
    }

    /**
     * Returns this so calls can be chained before build.
     */
    @NonNull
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
