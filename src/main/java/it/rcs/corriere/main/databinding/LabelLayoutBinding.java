/*
 * Binds label_layout, whose LinearLayout root holds a ConstraintLayout, three ImageViews and a
 * TextView. As in the other bindings, inflation is always detached first and attached only on
 * request, and bind is where every required view is checked. The root is exposed twice, through
 * getRoot and through labelContainer, and both point at the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class LabelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by ID: bind casts the root into this field, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final ConstraintLayout labelContent;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final ImageView labelIconStart;

  @NonNull
  public final ImageView labelImage;

  @NonNull
  public final TextView labelText;

  /**
   * Private; only bind constructs instances, after all five lookups have succeeded.
   */
  private LabelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent,
      @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart,
      @NonNull ImageView labelImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelContent = labelContent;
    this.labelIcon = labelIcon;
    this.labelIconStart = labelIconStart;
    this.labelImage = labelImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives layout params only; attachToRoot false keeps the returned view as
    // the layout root.
    View root = inflater.inflate(R.layout.label_layout, parent, false);
    // When attachToParent is true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type throws ClassCastException before any
      // missing-view check.
      LinearLayout labelContainer = (LinearLayout) rootView;

      id = R.id.label_content;
      ConstraintLayout labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      // The three ImageViews are checked in the order icon, icon start, image. The message names
      // the first of them that is absent.
      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.label_icon_start;
      ImageView labelIconStart = ViewBindings.findChildViewById(rootView, id);
      if (labelIconStart == null) {
        break missingId;
      }

      id = R.id.label_image;
      ImageView labelImage = ViewBindings.findChildViewById(rootView, id);
      if (labelImage == null) {
        break missingId;
      }

      // Last check. Reaching the constructor means all five lookups returned views.
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Casts the same root again; the earlier cast has already proved its type.
      return new LabelLayoutBinding((LinearLayout) rootView, labelContainer, labelContent,
          labelIcon, labelIconStart, labelImage, labelText);
    }
    // For example, a layout lacking only label_text produces a message ending in id/label_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
