/*
 * Holds the image and text views of the ue_list_empty layout beneath a RelativeLayout root.
 * Callers either inflate the layout through this class or pass an existing root to bind. Both
 * paths end in bind, which resolves list_empty_imagen and then list_empty_text and fails on the
 * first that is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeListEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once constructed, since bind reaches the constructor only after both lookups succeed.
   */
  @NonNull
  public final ImageView listEmptyImagen;

  @NonNull
  public final TextView listEmptyText;

  private UeListEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView listEmptyImagen,
      @NonNull TextView listEmptyText) {
    this.rootView = rootView;
    this.listEmptyImagen = listEmptyImagen;
    this.listEmptyText = listEmptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_list_empty, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeListEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.list_empty_imagen;
      ImageView listEmptyImagen = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyImagen == null) {
        break missingId;
      }

      id = R.id.list_empty_text;
      TextView listEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyText == null) {
        break missingId;
      }

      // The root cast is not checked by id; a root of another type throws ClassCastException here.
      return new UeListEmptyBinding((RelativeLayout) rootView, listEmptyImagen, listEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
