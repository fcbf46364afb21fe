/*
 * Binds the login_action layout, whose root is a LinearLayout, to its icon and two text views.
 * inflate loads the layout and passes its root to bind. bind finds the three children by id in
 * order and builds the binding only if all of them are present.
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

public final class LoginActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconLoginAction;

  @NonNull
  public final TextView textBorderAction;

  @NonNull
  public final TextView textLoginAction;

  private LoginActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLoginAction,
      @NonNull TextView textBorderAction, @NonNull TextView textLoginAction) {
    this.rootView = rootView;
    this.iconLoginAction = iconLoginAction;
    this.textBorderAction = textBorderAction;
    this.textLoginAction = textLoginAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_action, parent, false);
    // Attaching is done here rather than by the inflater so that bind receives the layout root,
    // not parent; with attachToParent true, a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order icon, border text, login text; a break from this block carries the
    // id of the first one that returned null.
    missingId: {
      id = R.id.icon_login_action;
      ImageView iconLoginAction = ViewBindings.findChildViewById(rootView, id);
      if (iconLoginAction == null) {
        break missingId;
      }

      id = R.id.text_border_action;
      TextView textBorderAction = ViewBindings.findChildViewById(rootView, id);
      if (textBorderAction == null) {
        break missingId;
      }

      id = R.id.text_login_action;
      TextView textLoginAction = ViewBindings.findChildViewById(rootView, id);
      if (textLoginAction == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three children are found, so a missing
      // child is reported ahead of a wrong root type.
      return new LoginActionBinding((LinearLayout) rootView, iconLoginAction, textBorderAction,
          textLoginAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
