/*
 * Holds the single required navigation argument jsonUrl in an untyped map. The value is read from
 * a Bundle or SavedStateHandle and written back to either container. The Builder can also create
 * and change it. Both readers require the key to be present and the value to be non-null, so an
 * instance built through those paths always has a jsonUrl.
 */
package it.rcs.corriere.views.podcast.view.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PodcastDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PodcastDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PodcastDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
    // The class loader is set before any read, as in the other argument readers. jsonUrl is a
    // plain String, so the read itself does not need it.
    bundle.setClassLoader(PodcastDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("jsonUrl")) {
      String jsonUrl;
      jsonUrl = bundle.getString("jsonUrl");
      // Unlike a nullable argument, a stored null fails just as a missing key does, so getJsonUrl
      // can be marked @NonNull.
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
  public static PodcastDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastDetailFragmentArgs __result = new PodcastDetailFragmentArgs();
    if (savedStateHandle.contains("jsonUrl")) {
      String jsonUrl;
      // The value is fetched with an unchecked generic get. A non-String value under this key
      // would fail when cast at the assignment.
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
    // The key is written only when present. For instances from the readers or the Builder it is
    // always present.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastDetailFragmentArgs that = (PodcastDetailFragmentArgs) object;
    // Key presence is compared first, so an instance with no jsonUrl is never equal to one that
    // has it.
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
    // With a single argument, the result is 31 × 1 + the hash of jsonUrl. For a null value it is
    // 31.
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

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PodcastDetailFragmentArgs original) {
      // The original's map is copied, so changes made through this builder leave the original
      // instance as it was.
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
      // The private constructor copies the builder's map. Later setJsonUrl calls therefore do not
      // change this result.
      PodcastDetailFragmentArgs result = new PodcastDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setJsonUrl(@NonNull String jsonUrl) {
      // The explicit null check enforces @NonNull for Java callers, matching the checks in both
      // readers.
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
