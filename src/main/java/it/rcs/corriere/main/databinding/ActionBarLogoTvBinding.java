/*
 * Binds the action_bar_logo_tv layout, whose root is a LinearLayout, to its single logo_cabecera
 * ImageView. Inflation builds the tree, and bind checks that the image exists before the private
 * constructor stores root and image. Callers get a binding only when both are present; otherwise a
 * NullPointerException is thrown.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActionBarLogoTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoCabecera;

  private ActionBarLogoTvBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoCabecera) {
    this.rootView = rootView;
    this.logoCabecera = logoCabecera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLogoTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLogoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching stays false so that addView below
    // is the single place the view joins parent.
    View root = inflater.inflate(R.layout.action_bar_logo_tv, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLogoTvBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.logo_cabecera;
      // The result is cast to ImageView at assignment, so a view with this id but another type
      // throws ClassCastException instead of breaking out.
      ImageView logoCabecera = ViewBindings.findChildViewById(rootView, id);
      if (logoCabecera == null) {
        break missingId;
      }

      return new ActionBarLogoTvBinding((LinearLayout) rootView, logoCabecera);
    }
    // Only reached after the break. The resource name lets the message point to the id in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
