/*
 * Binds the activity_delete_account layout: a back button and title inside a toolbar container, a
 * delete button, labels, an e-mail text view, a separator and a ConstraintLayout Group. None of
 * the nine fields is the root itself; each is a child found by id under a ConstraintLayout root.
 * bind checks them in a fixed order and throws a NullPointerException naming the first missing id.
 * Either inflate overload ends in bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView in this layout, so any click handling is attached to a TextView.
   */
  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final ImageView deleteAccountBtnBack;

  @NonNull
  public final ConstraintLayout deleteAccountContainerToolbar;

  /**
   * A ConstraintLayout Group applies changes such as visibility to every view it references; which
   * views those are is set in the layout, not here.
   */
  @NonNull
  public final Group deleteAccountGroup;

  @NonNull
  public final TextView deleteAccountLabelTitle;

  @NonNull
  public final TextView labelDesc;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView tvEmail;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewSeparator;

  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeleteAccount, @NonNull ImageView deleteAccountBtnBack,
      @NonNull ConstraintLayout deleteAccountContainerToolbar, @NonNull Group deleteAccountGroup,
      @NonNull TextView deleteAccountLabelTitle, @NonNull TextView labelDesc,
      @NonNull TextView labelEmail, @NonNull TextView tvEmail, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.deleteAccountBtnBack = deleteAccountBtnBack;
    this.deleteAccountContainerToolbar = deleteAccountContainerToolbar;
    this.deleteAccountGroup = deleteAccountGroup;
    this.deleteAccountLabelTitle = deleteAccountLabelTitle;
    this.labelDesc = labelDesc;
    this.labelEmail = labelEmail;
    this.tvEmail = tvEmail;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that the inflater returns the root for bind. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // First of nine lookups; each miss leaves the block with id set to the id that failed.
      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      // Resource ids with double underscores are kept as in the layout, while the field drops
      // them, so delete_account__btn__back maps to deleteAccountBtnBack.
      id = R.id.delete_account__btn__back;
      ImageView deleteAccountBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtnBack == null) {
        break missingId;
      }

      id = R.id.delete_account__container__toolbar;
      ConstraintLayout deleteAccountContainerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountContainerToolbar == null) {
        break missingId;
      }

      id = R.id.delete_account_group;
      // The Group is looked up like any other child, and a missing Group fails the whole bind.
      Group deleteAccountGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountGroup == null) {
        break missingId;
      }

      id = R.id.delete_account__label__title;
      TextView deleteAccountLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLabelTitle == null) {
        break missingId;
      }

      id = R.id.label_desc;
      TextView labelDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelDesc == null) {
        break missingId;
      }

      id = R.id.label_email;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // Fetched as a plain View, so any view type with this id satisfies the lookup.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btnDeleteAccount,
          deleteAccountBtnBack, deleteAccountContainerToolbar, deleteAccountGroup,
          deleteAccountLabelTitle, labelDesc, labelEmail, tvEmail, viewSeparator);
    }
    // For example, if only tv_email is missing, the first seven lookups succeed and the exception
    // names tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
