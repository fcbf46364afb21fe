/*
 * Binds the three child views of the portadilla_noticia_item_related layout. inflate produces the
 * root and passes it to bind, which finds icon_view, related_title_et and square_view in that
 * order below the root. It either returns a binding whose fields are final or throws a
 * NullPointerException naming the first missing ID.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * A view binding for a layout with id portadilla_noticia_item_related.
 */
public final class PortadillaNoticiaItemRelatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView relatedTitleEt;

  @NonNull
  public final View squareView;

  private PortadillaNoticiaItemRelatedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView relatedTitleEt, @NonNull View squareView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.relatedTitleEt = relatedTitleEt;
    this.squareView = squareView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaNoticiaItemRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaNoticiaItemRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, is what reaches bind. The
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.portadilla_noticia_item_related, parent, false);
    // A true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any child with a matching ID satisfies a lookup; the view classes are not checked until
   * assignment, where a mismatched type throws ClassCastException.
   */
  @NonNull
  public static PortadillaNoticiaItemRelatedBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.related_title_et;
      TextView relatedTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitleEt == null) {
        break missingId;
      }

      id = R.id.square_view;
      View squareView = ViewBindings.findChildViewById(rootView, id);
      if (squareView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PortadillaNoticiaItemRelatedBinding((LinearLayout) rootView, iconView,
          relatedTitleEt, squareView);
    }
    // Only reached through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
