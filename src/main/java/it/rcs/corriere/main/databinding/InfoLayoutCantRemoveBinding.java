/*
 * Binds info_layout_cant_remove: a ConstraintLayout root with a Button and two TextViews beneath
 * it. Callers inflate it through either inflate overload or pass an inflated root to bind. Both
 * routes end in the same lookups, and bind throws NullPointerException naming the first of the
 * three IDs it cannot find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class InfoLayoutCantRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCloseDialogInfi;

  @NonNull
  public final TextView labelCantRemoveInfo;

  @NonNull
  public final TextView labelCantRemoveTittle2;

  /**
   * Private; bind passes in views it has already checked.
   */
  private InfoLayoutCantRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCloseDialogInfi, @NonNull TextView labelCantRemoveInfo,
      @NonNull TextView labelCantRemoveTittle2) {
    this.rootView = rootView;
    this.btnCloseDialogInfi = btnCloseDialogInfi;
    this.labelCantRemoveInfo = labelCantRemoveInfo;
    this.labelCantRemoveTittle2 = labelCantRemoveTittle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayoutCantRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoLayoutCantRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; it is added to the parent only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.info_layout_cant_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoLayoutCantRemoveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      // Lookup order is button, info label, then title label. If the button and a label are both
      // missing, only btn_close_dialog_infi is named.
      id = R.id.btn_close_dialog_infi;
      Button btnCloseDialogInfi = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialogInfi == null) {
        break missingId;
      }

      id = R.id.label_cant_remove_info;
      TextView labelCantRemoveInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelCantRemoveInfo == null) {
        break missingId;
      }

      // The field name drops the underscore before 2, but a failure here reports the resource name
      // id/label_cant_remove_tittle_2.
      id = R.id.label_cant_remove_tittle_2;
      TextView labelCantRemoveTittle2 = ViewBindings.findChildViewById(rootView, id);
      if (labelCantRemoveTittle2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new InfoLayoutCantRemoveBinding((ConstraintLayout) rootView, btnCloseDialogInfi,
          labelCantRemoveInfo, labelCantRemoveTittle2);
    }
    // getResourceName yields package:type/entry, so the message ends like
    // id/label_cant_remove_info rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
