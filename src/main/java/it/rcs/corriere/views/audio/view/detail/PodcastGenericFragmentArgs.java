/*
 * Holds the navigation arguments of the generic podcast screen in a name-keyed map: a required
 * jsonUrl string and an optional isAudioArticle flag. fromBundle and fromSavedStateHandle reject a
 * missing or null jsonUrl with IllegalArgumentException. They store false for isAudioArticle when
 * that key is absent. toBundle and toSavedStateHandle write both keys back, again writing false
 * when the flag is missing. The Builder starts from either an existing instance or a jsonUrl and
 * lets each value be replaced, and build() copies its entries into a new instance.
 */
package it.rcs.corriere.views.audio.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;
import java.util.Map;

public class PodcastGenericFragmentArgs implements NavArgs {
  /**
   * Keys are "jsonUrl" and "isAudioArticle"; the flag is autoboxed and stored as a Boolean.
   */
  private final HashMap arguments = new HashMap();

  private PodcastGenericFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PodcastGenericFragmentArgs(@NonNull Map argumentsMap) {
    // Copies the entries instead of keeping the builder's map, so later builder calls leave this
    // instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PodcastGenericFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastGenericFragmentArgs __result = new PodcastGenericFragmentArgs();
    // Set before any read, so bundle values are unparcelled with this class's loader.
    bundle.setClassLoader(PodcastGenericFragmentArgs.class.getClassLoader());
    // jsonUrl is checked first, so a bundle lacking it throws before the flag is looked at.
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
    // The flag is optional: with its key absent the stored value is false, so an instance from
    // this factory always holds both entries.
    if (bundle.containsKey("isAudioArticle")) {
      boolean isAudioArticle;
      isAudioArticle = bundle.getBoolean("isAudioArticle");
      __result.arguments.put("isAudioArticle", isAudioArticle);
    } else {
      __result.arguments.put("isAudioArticle", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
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
    // Same default as fromBundle: a handle with no flag yields false.
    if (savedStateHandle.contains("isAudioArticle")) {
      boolean isAudioArticle;
      isAudioArticle = savedStateHandle.get("isAudioArticle");
      __result.arguments.put("isAudioArticle", isAudioArticle);
    } else {
      __result.arguments.put("isAudioArticle", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getJsonUrl() {
    return (String) arguments.get("jsonUrl");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsAudioArticle() {
    // Unboxes the stored Boolean; both static factories always store one.
    return (boolean) arguments.get("isAudioArticle");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("jsonUrl")) {
      String jsonUrl = (String) arguments.get("jsonUrl");
      __result.putString("jsonUrl", jsonUrl);
    }
    // The flag is written on both branches, falling back to false, so the returned bundle always
    // carries it; reading it back with fromBundle gives the same flag value.
    if (arguments.containsKey("isAudioArticle")) {
      boolean isAudioArticle = (boolean) arguments.get("isAudioArticle");
      __result.putBoolean("isAudioArticle", isAudioArticle);
    } else {
      __result.putBoolean("isAudioArticle", false);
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
    // As in toBundle, the handle always receives a flag, false when none is stored.
    if (arguments.containsKey("isAudioArticle")) {
      boolean isAudioArticle = (boolean) arguments.get("isAudioArticle");
      __result.set("isAudioArticle", isAudioArticle);
    } else {
      __result.set("isAudioArticle", false);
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
    PodcastGenericFragmentArgs that = (PodcastGenericFragmentArgs) object;
    if (arguments.containsKey("jsonUrl") != that.arguments.containsKey("jsonUrl")) {
      return false;
    }
    if (getJsonUrl() != null ? !getJsonUrl().equals(that.getJsonUrl()) : that.getJsonUrl() != null) {
      return false;
    }
    // Compares presence of the flag before its value, in the same order used for jsonUrl.
    if (arguments.containsKey("isAudioArticle") != that.arguments.containsKey("isAudioArticle")) {
      return false;
    }
    if (getIsAudioArticle() != that.getIsAudioArticle()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getJsonUrl() != null ? getJsonUrl().hashCode() : 0);
    // Folds the flag in as 1 or 0; for example, a null URL gives 31 after the first step, and with
    // the flag set the result is 31 * 31 + 1 = 962.
    result = 31 * result + (getIsAudioArticle() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PodcastGenericFragmentArgs{"
        + "jsonUrl=" + getJsonUrl()
        + ", isAudioArticle=" + getIsAudioArticle()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, including its flag, so changes here do not reach the
     * original.
     */
    public Builder(@NonNull PodcastGenericFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with jsonUrl only; the flag stays unset until setIsAudioArticle is called.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String jsonUrl) {
      if (jsonUrl == null) {
        throw new IllegalArgumentException("Argument \"jsonUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("jsonUrl", jsonUrl);
    }

    @NonNull
    public PodcastGenericFragmentArgs build() {
      // Each call produces a new instance from a copy of the current entries.
      PodcastGenericFragmentArgs result = new PodcastGenericFragmentArgs(arguments);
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

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsAudioArticle(boolean isAudioArticle) {
      // Replaces any earlier flag, including one copied from an original instance.
      this.arguments.put("isAudioArticle", isAudioArticle);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getJsonUrl() {
      return (String) arguments.get("jsonUrl");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAudioArticle() {
      return (boolean) arguments.get("isAudioArticle");
    }
  }
}
