/*
 * Gives typed access to the noticias_app_widget_item layout: a FrameLayout root with a
 * LinearLayout container, an image and a text view. The inflate methods create the tree and rely
 * on bind, which checks the three children in order and builds the binding only when all are
 * found. Otherwise bind throws with the name of the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class NoticiasAppWidgetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noticiasAppWidgetItemContainer;

  @NonNull
  public final ImageView widgetAppImage;

  @NonNull
  public final TextView widgetAppText;

  private NoticiasAppWidgetItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noticiasAppWidgetItemContainer, @NonNull ImageView widgetAppImage,
      @NonNull TextView widgetAppText) {
    this.rootView = rootView;
    this.noticiasAppWidgetItemContainer = noticiasAppWidgetItemContainer;
    this.widgetAppImage = widgetAppImage;
    this.widgetAppText = widgetAppText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiasAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiasAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout params. addView attaches
    // afterwards when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.noticias_app_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiasAppWidgetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id first, so a break leaves id naming the view that failed. If the
    // container is missing, the image and text are never looked up.
    missingId: {
      id = R.id.noticias_app_widget_item_container;
      LinearLayout noticiasAppWidgetItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiasAppWidgetItemContainer == null) {
        break missingId;
      }

      id = R.id.widget_app_image;
      ImageView widgetAppImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppImage == null) {
        break missingId;
      }

      id = R.id.widget_app_text;
      TextView widgetAppText = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppText == null) {
        break missingId;
      }

      // The FrameLayout cast is a precondition on the root. Another root type throws
      // ClassCastException after the lookups succeed.
      return new NoticiasAppWidgetItemBinding((FrameLayout) rootView, noticiasAppWidgetItemContainer,
          widgetAppImage, widgetAppText);
    }
    // The resource name has the form package:id/entry, for example ending in id/widget_app_text
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
