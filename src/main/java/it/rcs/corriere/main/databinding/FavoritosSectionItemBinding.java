/*
 * Binds the favoritos_section_item layout, a LinearLayout holding one TextViewCustomFont, to a
 * typed field. inflate creates the view and optionally attaches it before calling bind, which
 * either finds the text view or throws naming its id.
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

@SuppressWarnings("all")
public final class FavoritosSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child this binding exposes, and it is non-null on every instance.
   */
  @NonNull
  public final TextViewCustomFont favoritosSectionItemText;

  /**
   * Private; reached only from bind after the single lookup has succeeded.
   */
  private FavoritosSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont favoritosSectionItemText) {
    this.rootView = rootView;
    this.favoritosSectionItemText = favoritosSectionItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritosSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritosSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here; a non-null parent supplies only LayoutParams.
    View root = inflater.inflate(R.layout.favoritos_section_item, parent, false);
    // Requires a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, any failure always reports favoritos_section_item_text.
   */
  @NonNull
  public static FavoritosSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favoritos_section_item_text;
      TextViewCustomFont favoritosSectionItemText = ViewBindings.findChildViewById(rootView, id);
      if (favoritosSectionItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FavoritosSectionItemBinding((LinearLayout) rootView, favoritosSectionItemText);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
