/*
 * Binds the action_bar_logo layout: inflation yields a LinearLayout root, and bind finds the
 * logo_cabecera ImageView under it and keeps both in final fields. The one-argument inflate passes
 * a null parent and no attach, so the view it returns is detached and has no layout params from a
 * parent.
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

public final class ActionBarLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoCabecera;

  private ActionBarLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoCabecera) {
    this.rootView = rootView;
    this.logoCabecera = logoCabecera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the layout params without adding the view.
    // Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.action_bar_logo, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLogoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.logo_cabecera;
      ImageView logoCabecera = ViewBindings.findChildViewById(rootView, id);
      if (logoCabecera == null) {
        break missingId;
      }

      return new ActionBarLogoBinding((LinearLayout) rootView, logoCabecera);
    }
    // This line runs only after the break. getResourceName turns the numeric id into its full
    // resource name, so the exception names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
