/*
 * Binds fragment_guiatv_canales_list, whose root is a FrameLayout, to a RelativeLayout with id
 * fragment_guiatv_canales_progress and a RecyclerView with id fragment_guiatv_canales_recycler.
 * inflate creates the root detached, optionally adds it to the parent, and calls bind. bind
 * constructs the binding only when both ids are found, and otherwise throws a NullPointerException
 * naming the first missing one.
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

public final class FragmentGuiatvCanalesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout fragmentGuiatvCanalesProgress;

  @NonNull
  public final RecyclerView fragmentGuiatvCanalesRecycler;

  private FragmentGuiatvCanalesListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout fragmentGuiatvCanalesProgress,
      @NonNull RecyclerView fragmentGuiatvCanalesRecycler) {
    this.rootView = rootView;
    this.fragmentGuiatvCanalesProgress = fragmentGuiatvCanalesProgress;
    this.fragmentGuiatvCanalesRecycler = fragmentGuiatvCanalesRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuiatvCanalesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuiatvCanalesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true attaches by hand and so needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guiatv_canales_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuiatvCanalesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The progress id is checked before the recycler id, so a layout lacking both is reported as
    // missing fragment_guiatv_canales_progress.
    missingId: {
      id = R.id.fragment_guiatv_canales_progress;
      RelativeLayout fragmentGuiatvCanalesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGuiatvCanalesProgress == null) {
        break missingId;
      }

      id = R.id.fragment_guiatv_canales_recycler;
      RecyclerView fragmentGuiatvCanalesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGuiatvCanalesRecycler == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; other root types throw ClassCastException
      // once both lookups succeed.
      return new FragmentGuiatvCanalesListBinding((FrameLayout) rootView,
          fragmentGuiatvCanalesProgress, fragmentGuiatvCanalesRecycler);
    }
    // getResourceName turns the int left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
