/*
 * Carries one required navigation argument, a MenuItem under the key "menuItem", between a Bundle
 * or SavedStateHandle and typed code. The static factories read the key and throw if it is absent,
 * toBundle and toSavedStateHandle write it back, and the nested Builder creates instances from a
 * MenuItem or from an existing instance. All state is one HashMap keyed by argument name, and
 * equality and hashing depend only on that entry.
 */
package it.rcs.corriere.views.podcast.view.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.io.Serializable;
import java.util.HashMap;

public class PodcastHomeFragmentArgs implements NavArgs {
  /**
   * The private no-arg constructor leaves this map empty until a factory fills it.
   */
  private final HashMap arguments = new HashMap();

  private PodcastHomeFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the given map, so changing a Builder after build()
   * leaves instances it already produced unchanged.
   */
  private PodcastHomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastHomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastHomeFragmentArgs __result = new PodcastHomeFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal the MenuItem class when get reads it
    // below.
    bundle.setClassLoader(PodcastHomeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("menuItem")) {
      // Run-time type check: if MenuItem is neither Parcelable nor Serializable, a present key is
      // still rejected with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(MenuItem.class) || Serializable.class.isAssignableFrom(MenuItem.class)) {
        MenuItem menuItem = (MenuItem) bundle.get("menuItem");
        __result.arguments.put("menuItem", menuItem);
      } else {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"menuItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastHomeFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastHomeFragmentArgs __result = new PodcastHomeFragmentArgs();
    // Unlike fromBundle, no type check is done here; the stored value is cast directly, so a value
    // of another type fails with ClassCastException, while null passes.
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
    return (MenuItem) arguments.get("menuItem");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("menuItem")) {
      MenuItem menuItem = (MenuItem) arguments.get("menuItem");
      // A null value takes the Parcelable branch, so putParcelable stores null for the key instead
      // of reaching the Serializable or error branches.
      if (Parcelable.class.isAssignableFrom(MenuItem.class) || menuItem == null) {
        __result.putParcelable("menuItem", Parcelable.class.cast(menuItem));
      } else if (Serializable.class.isAssignableFrom(MenuItem.class)) {
        __result.putSerializable("menuItem", Serializable.class.cast(menuItem));
      } else {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("menuItem")) {
      MenuItem menuItem = (MenuItem) arguments.get("menuItem");
      // Same branch order as toBundle; a null value goes through the Parcelable cast, which
      // accepts null.
      if (Parcelable.class.isAssignableFrom(MenuItem.class) || menuItem == null) {
        __result.set("menuItem", Parcelable.class.cast(menuItem));
      } else if (Serializable.class.isAssignableFrom(MenuItem.class)) {
        __result.set("menuItem", Serializable.class.cast(menuItem));
      } else {
        throw new UnsupportedOperationException(MenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    PodcastHomeFragmentArgs that = (PodcastHomeFragmentArgs) object;
    // Presence is compared first, so an instance whose key maps to null differs from one without
    // the key, although getMenuItem returns null for both.
    if (arguments.containsKey("menuItem") != that.arguments.containsKey("menuItem")) {
      return false;
    }
    if (getMenuItem() != null ? !getMenuItem().equals(that.getMenuItem()) : that.getMenuItem() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the menu item contributes; when it is absent or null the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getMenuItem() != null ? getMenuItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PodcastHomeFragmentArgs{"
        + "menuItem=" + getMenuItem()
        + "}";
  }

  /**
   * Each constructor fills the map, either from a MenuItem or by copying another instance's
   * entries.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PodcastHomeFragmentArgs original) {
      // Copies the map entries, not the MenuItem objects, so both instances share the same
      // MenuItem reference.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MenuItem menuItem) {
      this.arguments.put("menuItem", menuItem);
    }

    @NonNull
    public PodcastHomeFragmentArgs build() {
      PodcastHomeFragmentArgs result = new PodcastHomeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMenuItem(@NonNull MenuItem menuItem) {
      this.arguments.put("menuItem", menuItem);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MenuItem getMenuItem() {
      return (MenuItem) arguments.get("menuItem");
    }
  }
}
