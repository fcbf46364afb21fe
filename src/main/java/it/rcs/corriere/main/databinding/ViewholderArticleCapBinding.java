/*
 * Binds the viewholder_article_cap layout: a LinearLayout root with two TextViews, an ImageView
 * and two nested LinearLayouts. inflate builds the tree and hands it to bind. bind looks up all
 * five child ids in declaration order and only then constructs the holder, so every instance has
 * all fields set. If any child is absent, bind throws a NullPointerException naming the first
 * absent id. If the root is not a LinearLayout, the final cast fails.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ViewholderArticleCapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleCapDescription;

  @NonNull
  public final ImageView articleCapImage;

  /**
   * A container inside the root and distinct from it, found by id like the other children.
   */
  @NonNull
  public final LinearLayout articleCapImageTextLl;

  @NonNull
  public final LinearLayout articleCapRelated;

  @NonNull
  public final TextView articleCapTitle;

  private ViewholderArticleCapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView articleCapDescription, @NonNull ImageView articleCapImage,
      @NonNull LinearLayout articleCapImageTextLl, @NonNull LinearLayout articleCapRelated,
      @NonNull TextView articleCapTitle) {
    // The six references are stored once and are final, so binding a different tree needs a new
    // call to bind.
    this.rootView = rootView;
    this.articleCapDescription = articleCapDescription;
    this.articleCapImage = articleCapImage;
    this.articleCapImageTextLl = articleCapImageTextLl;
    this.articleCapRelated = articleCapRelated;
    this.articleCapTitle = articleCapTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderArticleCapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the detached holder.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderArticleCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps both overloads on the same
    // bind call.
    View root = inflater.inflate(R.layout.viewholder_article_cap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderArticleCapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.article_cap_description;
      TextView articleCapDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleCapDescription == null) {
        break missingId;
      }

      id = R.id.article_cap_image;
      ImageView articleCapImage = ViewBindings.findChildViewById(rootView, id);
      if (articleCapImage == null) {
        break missingId;
      }

      id = R.id.article_cap_image_text_ll;
      LinearLayout articleCapImageTextLl = ViewBindings.findChildViewById(rootView, id);
      if (articleCapImageTextLl == null) {
        break missingId;
      }

      // The five checks run in sequence. For example, if both article_cap_related and
      // article_cap_title are absent, only article_cap_related is reported, because the break
      // happens at the first failure.
      id = R.id.article_cap_related;
      LinearLayout articleCapRelated = ViewBindings.findChildViewById(rootView, id);
      if (articleCapRelated == null) {
        break missingId;
      }

      id = R.id.article_cap_title;
      TextView articleCapTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleCapTitle == null) {
        break missingId;
      }

      return new ViewholderArticleCapBinding((LinearLayout) rootView, articleCapDescription,
          articleCapImage, articleCapImageTextLl, articleCapRelated, articleCapTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
