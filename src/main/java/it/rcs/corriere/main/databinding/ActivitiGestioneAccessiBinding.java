/*
 * Binds the activiti_gestione_accessi layout, whose root is a ConstraintLayout, to two label
 * TextViews and a Toolbar. inflate creates the view tree and bind resolves the three children in
 * the order desc, title, toolbar. It stops at the first one that is absent and throws a
 * NullPointerException carrying that id's resource name. A binding is built only when all three
 * children are found.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivitiGestioneAccessiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelGestioneAccessiDesc;

  @NonNull
  public final TextView labelGestioneAccessiTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivitiGestioneAccessiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelGestioneAccessiDesc, @NonNull TextView labelGestioneAccessiTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.labelGestioneAccessiDesc = labelGestioneAccessiDesc;
    this.labelGestioneAccessiTitle = labelGestioneAccessiTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiGestioneAccessiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiGestioneAccessiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. The view is added to it below, and only
    // if asked.
    View root = inflater.inflate(R.layout.activiti_gestione_accessi, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws at this addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiGestioneAccessiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If both labels are absent, desc is checked first and is the one reported.
      id = R.id.label_gestione_accessi_desc;
      TextView labelGestioneAccessiDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelGestioneAccessiDesc == null) {
        break missingId;
      }

      id = R.id.label_gestione_accessi_title;
      TextView labelGestioneAccessiTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelGestioneAccessiTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the androidx.appcompat Toolbar. A view with this id of a different
      // Toolbar class would fail the cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, which matches the type getRoot returns.
      return new ActivitiGestioneAccessiBinding((ConstraintLayout) rootView,
          labelGestioneAccessiDesc, labelGestioneAccessiTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
