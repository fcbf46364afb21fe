/*
 * Binds the portadilla_dwc_opinioni_item layout: a ConstraintLayout root with a divider, an author
 * image, an author text and a title. inflate builds the tree and passes it to bind. bind checks
 * the four required children in a fixed order and either returns a binding holding them or throws
 * a NullPointerException naming the first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class PortadillaDwcOpinioniItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageAuthor;

  @NonNull
  public final TextViewCustomFont portadillaItemAuthorText;

  @NonNull
  public final TextViewCustomFont ueCmsListItemTitle;

  private PortadillaDwcOpinioniItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView imageAuthor,
      @NonNull TextViewCustomFont portadillaItemAuthorText,
      @NonNull TextViewCustomFont ueCmsListItemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageAuthor = imageAuthor;
    this.portadillaItemAuthorText = portadillaItemAuthorText;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaDwcOpinioniItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaDwcOpinioniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is separate so the returned root is always
    // the item's own view, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.portadilla_dwc_opinioni_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaDwcOpinioniItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the view
    // that was missing, for the message below.
    missingId: {
      id = R.id.divider;
      // The divider is kept as a plain View, so any view type in the layout satisfies this lookup;
      // the other three must match their declared types.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_author;
      ImageView imageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthor == null) {
        break missingId;
      }

      id = R.id.portadilla_item_author_text;
      TextViewCustomFont portadillaItemAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (portadillaItemAuthorText == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must really be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new PortadillaDwcOpinioniItemBinding((ConstraintLayout) rootView, divider, imageAuthor,
          portadillaItemAuthorText, ueCmsListItemTitle);
    }
    // The resource name is in package:type/entry form, which identifies exactly which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
