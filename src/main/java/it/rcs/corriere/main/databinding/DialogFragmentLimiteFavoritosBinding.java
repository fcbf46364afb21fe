/*
 * Binds the dialog_fragment_limite_favoritos layout, a LinearLayout root with one custom-font text
 * view, favOk. Either inflate overload ends in bind, which looks the view up by id and throws with
 * its resource name when it is missing; otherwise the root is cast to LinearLayout and stored with
 * it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class DialogFragmentLimiteFavoritosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont favOk;

  private DialogFragmentLimiteFavoritosBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont favOk) {
    this.rootView = rootView;
    this.favOk = favOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLimiteFavoritosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLimiteFavoritosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but attaches only through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_limite_favoritos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLimiteFavoritosBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // With one lookup, leaving this block always means fav_ok was not found.
    missingId: {
      id = R.id.fav_ok;
      TextViewCustomFont favOk = ViewBindings.findChildViewById(rootView, id);
      if (favOk == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new DialogFragmentLimiteFavoritosBinding((LinearLayout) rootView, favOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
