/*
 * Binds the two text views of one inflated menu item to typed fields. Either inflate builds
 * R.layout.portadilla_menu_item and passes the root to bind. Bind requires
 * portadilla_item_section_text and then ue_cms_list_item_title below that root, and throws naming
 * the first one it cannot find.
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

public final class PortadillaMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont portadillaItemSectionText;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  /**
   * Both parameters are TextViewCustomFont, so swapping them in bind's call would still compile
   * but put each view in the other's field.
   */
  private PortadillaMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont portadillaItemSectionText,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.portadillaItemSectionText = portadillaItemSectionText;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to supplying layout params only. A true attachToParent then
    // adds the root itself and requires a non-null parent.
    View root = inflater.inflate(R.layout.portadilla_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaMenuItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If the section text is missing, the title is never looked up, and only the section text's id
    // reaches the error message.
    missingId: {
      id = R.id.portadilla_item_section_text;
      TextViewCustomFont portadillaItemSectionText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemSectionText == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PortadillaMenuItemBinding((LinearLayout) rootView, portadillaItemSectionText,
          ueCmsListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
