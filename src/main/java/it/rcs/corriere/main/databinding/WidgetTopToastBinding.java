/*
 * Wraps an inflated widget_top_toast layout rooted at a LinearLayout, holding a left ImageView, a
 * CardView with ID toast, and description and message TextViews. inflate always inflates without
 * attaching, adds the root to the parent only when asked, and delegates to bind. bind resolves the
 * four children in order and throws on the first one it cannot find, so a binding exists only when
 * every field is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class WidgetTopToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final CardView toast;

  @NonNull
  public final TextView toastDescription;

  @NonNull
  public final TextView toastMessage;

  private WidgetTopToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLeft,
      @NonNull CardView toast, @NonNull TextView toastDescription, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.toast = toast;
    this.toastDescription = toastDescription;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_top_toast, parent, false);
    // Passing attachToParent true with a null parent fails here with NullPointerException, so the
    // two must be passed together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup share one throw. id keeps the last ID tried, so
    // if toast_description is absent the message names it, even though image_left and toast were
    // found.
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.toast;
      CardView toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      id = R.id.toast_description;
      TextView toastDescription = ViewBindings.findChildViewById(rootView, id);
      if (toastDescription == null) {
        break missingId;
      }

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new WidgetTopToastBinding((LinearLayout) rootView, imageLeft, toast, toastDescription,
          toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
