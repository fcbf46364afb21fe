/*
 * Binds label_layout_relateds: a ConstraintLayout root with a single TextView found beneath it by
 * ID.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class LabelLayoutRelatedsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelRelateds;

  private LabelLayoutRelatedsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelRelateds) {
    this.rootView = rootView;
    this.labelRelateds = labelRelateds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelLayoutRelatedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelLayoutRelatedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root; the parent only supplies layout params
    // unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.label_layout_relateds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelLayoutRelatedsBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.label_relateds;
      // findChildViewById searches the root's descendants, so an ID placed on the root itself
      // would not satisfy this lookup.
      TextView labelRelateds = ViewBindings.findChildViewById(rootView, id);
      if (labelRelateds == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LabelLayoutRelatedsBinding((ConstraintLayout) rootView, labelRelateds);
    }
    // With only one lookup, a failure reports the resource name ending in id/label_relateds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
