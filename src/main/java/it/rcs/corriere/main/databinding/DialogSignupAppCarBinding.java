/*
 * Binds the dialog_signup_app_car layout: a ConstraintLayout root holding a close ImageButton, two
 * Buttons, a LinearLayout, an ImageView and four TextViews. Both inflate overloads end in bind,
 * which checks the nine views one by one. bind either builds the binding or throws a
 * NullPointerException carrying the resource name of the first absent id. Callers then read the
 * public fields directly, and getRoot supplies the view to show.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

/**
 * Instances come only from bind, so holding one means all nine views were present in the inflated
 * tree.
 */
public final class DialogSignupAppCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final ImageView sponsorIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLoginQuestion;

  @NonNull
  public final TextView tvRemindLater;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the root and the nine views exactly as bind passes them, without further checks.
   */
  private DialogSignupAppCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnLogin, @NonNull Button btnRegister,
      @NonNull LinearLayout logoContainer, @NonNull ImageView sponsorIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvLoginQuestion,
      @NonNull TextView tvRemindLater, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.logoContainer = logoContainer;
    this.sponsorIcon = sponsorIcon;
    this.tvDescription = tvDescription;
    this.tvLoginQuestion = tvLoginQuestion;
    this.tvRemindLater = tvRemindLater;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignupAppCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignupAppCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and the flag below
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.dialog_signup_app_car, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException before any view
    // lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignupAppCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      // Lookups run in field order starting with the close button, and that order decides which id
      // is reported when several are missing.
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.sponsorIcon;
      ImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sponsorIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLoginQuestion;
      TextView tvLoginQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginQuestion == null) {
        break missingId;
      }

      id = R.id.tvRemindLater;
      TextView tvRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindLater == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new DialogSignupAppCarBinding((ConstraintLayout) rootView, btnClose, btnLogin,
          btnRegister, logoContainer, sponsorIcon, tvDescription, tvLoginQuestion, tvRemindLater,
          tvTitle);
    }
    // For example, a layout with every view but tvTitle passes eight checks and exits on the ninth
    // with id equal to R.id.tvTitle, so the exception text ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
