/*
 * Binds the fragment_guiatv_programacion_list layout, a FrameLayout root holding a RelativeLayout
 * and a RecyclerView. inflate creates the tree and delegates to bind, which requires both children
 * and otherwise throws a NullPointerException naming the first absent id. On success the children
 * are exposed as final fields and the root through getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentGuiatvProgramacionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout fragmentProgramacionProgress;

  @NonNull
  public final RecyclerView fragmentProgramacionRecyclerList;

  private FragmentGuiatvProgramacionListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout fragmentProgramacionProgress,
      @NonNull RecyclerView fragmentProgramacionRecyclerList) {
    this.rootView = rootView;
    this.fragmentProgramacionProgress = fragmentProgramacionProgress;
    this.fragmentProgramacionRecyclerList = fragmentProgramacionRecyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuiatvProgramacionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuiatvProgramacionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. parent only
    // supplies layout params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guiatv_programacion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuiatvProgramacionListBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup leaves the block, so if both children are absent only
    // fragment_programacion_progress is reported.
    missingId: {
      id = R.id.fragment_programacion_progress;
      RelativeLayout fragmentProgramacionProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgramacionProgress == null) {
        break missingId;
      }

      id = R.id.fragment_programacion_recycler_list;
      RecyclerView fragmentProgramacionRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgramacionRecyclerList == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another class fails here with a
      // ClassCastException.
      return new FragmentGuiatvProgramacionListBinding((FrameLayout) rootView,
          fragmentProgramacionProgress, fragmentProgramacionRecyclerList);
    }
    // id still holds the last id tried, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
