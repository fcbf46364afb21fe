/*
 * Binds the noticia_detail_firmas_cell_new layout, whose root is a ConstraintLayout. It holds a
 * follow button, an author image, a bell image, an author name text and a date text. inflate loads
 * the layout and passes the root to bind. bind resolves the five children by id in a fixed
 * sequence and either builds the binding or throws naming the first missing id. Each child field
 * is therefore non-null once an instance exists.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailFirmasCellNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFollowAuthor;

  @NonNull
  public final ImageView imageAuthor;

  @NonNull
  public final ImageView imageBellSubscription;

  @NonNull
  public final TextView textAuthorName;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailDate;

  private NoticiaDetailFirmasCellNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFollowAuthor, @NonNull ImageView imageAuthor,
      @NonNull ImageView imageBellSubscription, @NonNull TextView textAuthorName,
      @NonNull TextViewCustomFont ueCmsItemDetailDate) {
    this.rootView = rootView;
    this.buttonFollowAuthor = buttonFollowAuthor;
    this.imageAuthor = imageAuthor;
    this.imageBellSubscription = imageBellSubscription;
    this.textAuthorName = textAuthorName;
    this.ueCmsItemDetailDate = ueCmsItemDetailDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailFirmasCellNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFirmasCellNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.noticia_detail_firmas_cell_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFirmasCellNewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // The order of lookups is button, author image, bell image, name, date. id is overwritten
    // before each lookup, so a break reports the first one that returned null.
    missingId: {
      id = R.id.button_follow_author;
      // The follow button must be a Button or a subclass, or the implicit cast of the lookup
      // result fails.
      Button buttonFollowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollowAuthor == null) {
        break missingId;
      }

      id = R.id.image_author;
      ImageView imageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthor == null) {
        break missingId;
      }

      id = R.id.image_bell_subscription;
      // The bell image is looked up like the author image. A layout missing only the bell still
      // fails the whole bind.
      ImageView imageBellSubscription = ViewBindings.findChildViewById(rootView, id);
      if (imageBellSubscription == null) {
        break missingId;
      }

      id = R.id.text_author_name;
      TextView textAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorName == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_date;
      // The date view has the same id as in the older firmas cell, ue_cms_item_detail_date, so
      // both layouts expose it under the same field name.
      TextViewCustomFont ueCmsItemDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and a different root type fails at this cast.
      return new NoticiaDetailFirmasCellNewBinding((ConstraintLayout) rootView, buttonFollowAuthor,
          imageAuthor, imageBellSubscription, textAuthorName, ueCmsItemDetailDate);
    }
    // For example, a layout without the author name stops at that lookup, and the message names
    // R.id.text_author_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
