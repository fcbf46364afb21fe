/*
 * Holds the one required navigation argument, jsonUrl, for the podcast detail screen in a
 * name-keyed map, and converts it to and from a Bundle and a SavedStateHandle. The two static
 * factories read jsonUrl from the incoming container. They reject a missing key or a null value
 * with IllegalArgumentException, then store it. toBundle and toSavedStateHandle write it back
 * under the same key. The Builder keeps its own copy of the entries, so it can create or change
 * arguments without touching an existing instance, and build() hands those entries to the private
 * constructor.
 */
package it.rcs.corriere.views.audio.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;
import java.util.Map;

public class PodcastDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by the literal "jsonUrl", the same key every reader and writer in this class uses.
   */
  private final HashMap arguments = new HashMap();

  private PodcastDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PodcastDetailFragmentArgs(@NonNull Map argumentsMap) {
    // Copies the entries instead of keeping the builder's map, so later builder setters do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PodcastDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
    // Set before any read, so values in the bundle are unparcelled with this class's loader.
    bundle.setClassLoader(PodcastDetailFragmentArgs.class.getClassLoader());
    // A missing key and a present key holding null both end in IllegalArgumentException, with
    // different messages; there is no default value.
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
  public static PodcastDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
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
  @NonNull
  public String getJsonUrl() {
    return (String) arguments.get("jsonUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each path that creates an instance either stores a non-null jsonUrl or throws, so this
    // branch is taken for every instance returned by a factory or a Builder.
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
    PodcastDetailFragmentArgs that = (PodcastDetailFragmentArgs) object;
    // Key presence is compared first, then the string value, so two separate instances holding
    // equal URLs are equal.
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
    // Starting from 1, a null URL gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the
    // string's hash.
    result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PodcastDetailFragmentArgs{"
        + "jsonUrl=" + getJsonUrl()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so edits made through this builder leave the original
     * unchanged.
     */
    public Builder(@NonNull PodcastDetailFragmentArgs original) {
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
    public PodcastDetailFragmentArgs build() {
      // Each call creates a new instance with a copy of the current entries, so the builder can
      // keep being used afterward.
      PodcastDetailFragmentArgs result = new PodcastDetailFragmentArgs(arguments);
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
