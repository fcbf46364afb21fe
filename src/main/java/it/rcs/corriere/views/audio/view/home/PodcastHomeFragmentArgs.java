/*
 * Holds the single required navigation argument for the podcast home screen, a MenuItem stored
 * under the key "menuItem" in an internal map. Instances come from fromBundle or
 * fromSavedStateHandle, which both throw when the key is absent, or from the Builder. toBundle and
 * toSavedStateHandle write the value back under the same key, choosing Parcelable or Serializable
 * storage from MenuItem's type. equals, hashCode and toString all read the value through
 * getMenuItem.
 */
package it.rcs.corriere.views.audio.view.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.io.Serializable;
import java.util.HashMap;

public class PodcastHomeFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, with "menuItem" the only key used; the map is raw, so every read casts
   * back to MenuItem.
   */
  private final HashMap arguments = new HashMap();

  private PodcastHomeFragmentArgs() {
  }

  private PodcastHomeFragmentArgs(HashMap argumentsMap) {
    // Copies the given entries into this instance's own map, so later puts on the source map do
    // not reach it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PodcastHomeFragmentArgs fromBundle(Bundle bundle) {
    PodcastHomeFragmentArgs __result = new PodcastHomeFragmentArgs();
    // The bundle needs the app's class loader to unmarshal the app-defined MenuItem class when it
    // is read.
    bundle.setClassLoader(PodcastHomeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("menuItem")) {
      // This tests the MenuItem class, not the stored value, so it gives the same result on every
      // call.
      if (!Parcelable.class.isAssignableFrom(MenuItem.class) && !Serializable.class.isAssignableFrom(MenuItem.class)) {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      MenuItem menuItem = (MenuItem) bundle.get("menuItem");
      __result.arguments.put("menuItem", menuItem);
    } else {
      // There is no default value to fall back on, so a missing key throws instead of yielding an
      // empty instance.
      throw new IllegalArgumentException("Required argument \"menuItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static PodcastHomeFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PodcastHomeFragmentArgs __result = new PodcastHomeFragmentArgs();
    // Unlike fromBundle, there is no class-loader setup and no Parcelable/Serializable check; the
    // stored value is cast and kept as is.
    if (savedStateHandle.contains("menuItem")) {
      MenuItem menuItem = (MenuItem) savedStateHandle.get("menuItem");
      __result.arguments.put("menuItem", menuItem);
    } else {
      throw new IllegalArgumentException("Required argument \"menuItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MenuItem getMenuItem() {
    // Returns whatever was stored, with no further check.
    return (MenuItem) arguments.get("menuItem");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // If the key is absent, an empty Bundle is returned rather than an exception.
    if (arguments.containsKey("menuItem")) {
      MenuItem menuItem = (MenuItem) arguments.get("menuItem");
      // A null menuItem takes this branch, so the key is written with a null value rather than
      // left out; Parcelable wins when MenuItem is both Parcelable and Serializable.
      if (Parcelable.class.isAssignableFrom(MenuItem.class) || menuItem == null) {
        __result.putParcelable("menuItem", (Parcelable) Parcelable.class.cast(menuItem));
      } else if (Serializable.class.isAssignableFrom(MenuItem.class)) {
        __result.putSerializable("menuItem", (Serializable) Serializable.class.cast(menuItem));
      } else {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(api = Build.VERSION_CODES.M)
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("menuItem")) {
      MenuItem menuItem = (MenuItem) arguments.get("menuItem");
      // Same branch order as toBundle, so both targets store the value in the same form.
      if (Parcelable.class.isAssignableFrom(MenuItem.class) || menuItem == null) {
        __result.set("menuItem", (Parcelable) Parcelable.class.cast(menuItem));
      } else if (Serializable.class.isAssignableFrom(MenuItem.class)) {
        __result.set("menuItem", (Serializable) Serializable.class.cast(menuItem));
      } else {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PodcastHomeFragmentArgs that = (PodcastHomeFragmentArgs) object;
    // Key presence is compared first, so an instance missing the key differs from one holding the
    // key with a null value.
    if (arguments.containsKey("menuItem") != that.arguments.containsKey("menuItem")) {
      return false;
    }
    if (getMenuItem() != null ? !getMenuItem().equals(that.getMenuItem()) : that.getMenuItem() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // For a null menuItem the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getMenuItem() != null ? getMenuItem().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PodcastHomeFragmentArgs{"
        + "menuItem=" + getMenuItem()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PodcastHomeFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MenuItem menuItem) {
      this.arguments.put("menuItem", menuItem);
    }

    @NonNull
    public PodcastHomeFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed and reused after
      // build.
      PodcastHomeFragmentArgs result = new PodcastHomeFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setMenuItem(@NonNull MenuItem menuItem) {
      this.arguments.put("menuItem", menuItem);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public MenuItem getMenuItem() {
      return (MenuItem) arguments.get("menuItem");
    }
  }
}
