/*
 * Wraps the ue_list_error layout and exposes its image view, its text view and a RelativeLayout
 * root. The two inflate overloads differ only in whether a parent is supplied and whether the new
 * root is added to it. Both return the result of bind, which finds each child id in order and
 * throws if one is absent.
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

public final class UeListErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ueListErrorImagen;

  @NonNull
  public final TextView ueListErrorText;

  private UeListErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ueListErrorImagen, @NonNull TextView ueListErrorText) {
    // The three references are assigned once and never change, so the holder stays tied to the
    // tree it was bound to.
    this.rootView = rootView;
    this.ueListErrorImagen = ueListErrorImagen;
    this.ueListErrorText = ueListErrorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; false keeps the inflater from
    // attaching, which leaves that to the optional addView below.
    View root = inflater.inflate(R.layout.ue_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeListErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ue_list_error_imagen;
      ImageView ueListErrorImagen = ViewBindings.findChildViewById(rootView, id);
      if (ueListErrorImagen == null) {
        break missingId;
      }

      // Reached only when the image was found, so a layout lacking both views reports
      // ue_list_error_imagen.
      id = R.id.ue_list_error_text;
      TextView ueListErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueListErrorText == null) {
        break missingId;
      }

      return new UeListErrorBinding((RelativeLayout) rootView, ueListErrorImagen, ueListErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
