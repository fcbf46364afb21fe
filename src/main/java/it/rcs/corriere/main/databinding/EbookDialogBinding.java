/*
 * Gives typed access to the views of the ebook_dialog layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree and then call bind; bind can also
 * take a view the caller has already inflated. bind looks up eight child views by ID and passes
 * them to the private constructor. The result exposes each child as a final public field and the
 * root through getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class EbookDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAbb;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final LinearLayout llAbb;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final TextView tvDialogAbb;

  @NonNull
  public final TextView tvDialogNoAbb;

  @NonNull
  public final TextView tvDialogTitle;

  private EbookDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAbb,
      @NonNull Button btnRegister, @NonNull ImageView ivDialogClose, @NonNull LinearLayout llAbb,
      @NonNull LinearLayout llRegister, @NonNull TextView tvDialogAbb,
      @NonNull TextView tvDialogNoAbb, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnAbb = btnAbb;
    this.btnRegister = btnRegister;
    this.ivDialogClose = ivDialogClose;
    this.llAbb = llAbb;
    this.llRegister = llRegister;
    this.tvDialogAbb = tvDialogAbb;
    this.tvDialogNoAbb = tvDialogNoAbb;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must add it
    // to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so addView below is the only attach step. The parent is
    // still passed so that the root's layout params are built from it.
    View root = inflater.inflate(R.layout.ebook_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbookDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error code while id still holds
    // the ID that was not found. Reaching the return means all eight views were present.
    missingId: {
      id = R.id.btn_abb;
      // A null result means no descendant of the root carries this ID.
      Button btnAbb = ViewBindings.findChildViewById(rootView, id);
      if (btnAbb == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.ll_abb;
      LinearLayout llAbb = ViewBindings.findChildViewById(rootView, id);
      if (llAbb == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.tv_dialog_abb;
      TextView tvDialogAbb = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAbb == null) {
        break missingId;
      }

      id = R.id.tv_dialog_no_abb;
      TextView tvDialogNoAbb = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNoAbb == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other class
      // throws ClassCastException here.
      return new EbookDialogBinding((ConstraintLayout) rootView, btnAbb, btnRegister, ivDialogClose,
          llAbb, llRegister, tvDialogAbb, tvDialogNoAbb, tvDialogTitle);
    }
    // The numeric ID becomes its full resource name, so a missing close icon yields a message
    // ending in iv_dialog_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
