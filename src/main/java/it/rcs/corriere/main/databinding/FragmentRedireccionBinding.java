/*
 * Holds typed references to the two children of the fragment_redireccion layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id and throws with that id's resource name when one is missing.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentRedireccionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout redireccionFragmentContent;

  @NonNull
  public final LinearLayout redireccionPortadillaNoticiaItem;

  private FragmentRedireccionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout redireccionFragmentContent,
      @NonNull LinearLayout redireccionPortadillaNoticiaItem) {
    this.rootView = rootView;
    this.redireccionFragmentContent = redireccionFragmentContent;
    this.redireccionPortadillaNoticiaItem = redireccionPortadillaNoticiaItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedireccionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedireccionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so bind receives the layout's own root while
    // parent still supplies layout params. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_redireccion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedireccionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the first missing view for
      // the message below.
      id = R.id.redireccion_fragment_content;
      FrameLayout redireccionFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (redireccionFragmentContent == null) {
        break missingId;
      }

      id = R.id.redireccion_portadilla_noticia_item;
      LinearLayout redireccionPortadillaNoticiaItem = ViewBindings.findChildViewById(rootView, id);
      if (redireccionPortadillaNoticiaItem == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentRedireccionBinding((LinearLayout) rootView, redireccionFragmentContent,
          redireccionPortadillaNoticiaItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
