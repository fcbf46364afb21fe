/*
 * Carries the single navigation argument jsonUrl, a non-null String, between a Bundle or
 * SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle read the key, reject a
 * missing or null value with IllegalArgumentException, and store it in a private raw HashMap.
 * toBundle and toSavedStateHandle write it back under the same key, so a round trip yields an
 * equal instance. The nested Builder fills its own map and passes it to the private map-copying
 * constructor, which is the only other way to create an instance; equals and hashCode look only at
 * jsonUrl.
 */
package it.rcs.corriere.views.podcast.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PodcastGenericFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Every creation path in this class either puts a non-null jsonUrl here
   * or throws, so the key is always present once an instance exists.
   */
  private final HashMap arguments = new HashMap();

  private PodcastGenericFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so a later setJsonUrl on that
   * Builder does not change an instance it already built.
   */
  private PodcastGenericFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastGenericFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastGenericFragmentArgs __result = new PodcastGenericFragmentArgs();
    // The class loader is set before any read so the Bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(PodcastGenericFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("jsonUrl")) {
      String jsonUrl;
      jsonUrl = bundle.getString("jsonUrl");
      // A key that is present but holds null is rejected just like an absent key; only the message
      // differs.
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
  public static PodcastGenericFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastGenericFragmentArgs __result = new PodcastGenericFragmentArgs();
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
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastGenericFragmentArgs that = (PodcastGenericFragmentArgs) object;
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
    // Seeds with 1 and folds in the jsonUrl hash. For jsonUrl "a" (hash 97) this gives 31 * 1 + 97
    // = 128, consistent with equals, which compares the same field.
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
    // The key is written only if it is present in the map, so the Bundle holds exactly the key
    // that fromBundle reads back.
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

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PodcastGenericFragmentArgs{"
        + "jsonUrl=" + getJsonUrl()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, so setJsonUrl can then replace the
     * value without touching the original.
     */
    public Builder(@NonNull PodcastGenericFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * jsonUrl has no default, so the Builder demands it at construction; null fails here rather
     * than at build time.
     */
    public Builder(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    public PodcastGenericFragmentArgs build() {
      PodcastGenericFragmentArgs result = new PodcastGenericFragmentArgs(arguments);
      return result;
    }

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
