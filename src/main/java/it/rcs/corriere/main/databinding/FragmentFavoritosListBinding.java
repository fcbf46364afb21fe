/*
 * Binds fragment_favoritos_list, whose root is a FrameLayout, to a SectionableListView and to an
 * included view wrapped in its own FavoritosListEmptyBinding. inflate creates the root detached
 * and calls bind. bind checks empty_state first, builds the nested binding on it, then checks
 * favoritos_list_recycler. A missing id makes bind throw a NullPointerException naming it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecollections.lists.SectionableListView;

import it.rcs.corriere.main.R;

public final class FragmentFavoritosListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by FavoritosListEmptyBinding.bind on the view with id empty_state, so callers reach that
   * view's children through this nested binding.
   */
  @NonNull
  public final FavoritosListEmptyBinding emptyState;

  @NonNull
  public final SectionableListView favoritosListRecycler;

  private FragmentFavoritosListBinding(@NonNull FrameLayout rootView,
      @NonNull FavoritosListEmptyBinding emptyState,
      @NonNull SectionableListView favoritosListRecycler) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.favoritosListRecycler = favoritosListRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritosListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attachToParent true adds the root by hand and
    // so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favoritos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritosListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested binding is made before the list is looked up. If favoritos_list_recycler is
      // then missing, it is discarded as the exception is thrown.
      FavoritosListEmptyBinding binding_emptyState = FavoritosListEmptyBinding.bind(emptyState);

      id = R.id.favoritos_list_recycler;
      SectionableListView favoritosListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favoritosListRecycler == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or ClassCastException is thrown here.
      return new FragmentFavoritosListBinding((FrameLayout) rootView, binding_emptyState,
          favoritosListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
