/*
 * Gives typed access to the views of the album_detail_title_cell layout: three image buttons for
 * favorite, share and text size, plus section and title text views under a LinearLayout root. The
 * inflate methods build R.layout.album_detail_title_cell, optionally attach it, and call bind.
 * bind resolves the five children by id in a fixed order and throws a NullPointerException naming
 * the first one not found. Callers can therefore use every field without null checks.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class AlbumDetailTitleCellBinding implements ViewBinding {
  /**
   * Root of the cell, returned by getRoot. It is cast to LinearLayout only when the instance is
   * built, after every child lookup succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ImageView fields are distinct children found by their own ids; none of them is the
   * root.
   */
  @NonNull
  public final ImageView articleFavoriteBtn;

  @NonNull
  public final ImageView articleShareBtn;

  @NonNull
  public final ImageView articleTextsizeBtn;

  /**
   * Text views of the ue views library's TextViewCustomFont type, bound by id like the image
   * views.
   */
  @NonNull
  public final TextViewCustomFont ueCmsItemDetailSection;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  /**
   * Private, so every instance comes from bind with all five children present.
   */
  private AlbumDetailTitleCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleFavoriteBtn, @NonNull ImageView articleShareBtn,
      @NonNull ImageView articleTextsizeBtn, @NonNull TextViewCustomFont ueCmsItemDetailSection,
      @NonNull TextViewCustomFont ueCmsItemDetailTitle) {
    this.rootView = rootView;
    this.articleFavoriteBtn = articleFavoriteBtn;
    this.articleShareBtn = articleShareBtn;
    this.articleTextsizeBtn = articleTextsizeBtn;
    this.ueCmsItemDetailSection = ueCmsItemDetailSection;
    this.ueCmsItemDetailTitle = ueCmsItemDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the cell root; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.album_detail_title_cell, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailTitleCellBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // Searched first. The three buttons are checked before the text views, so if both
      // article_share_btn and ue_cms_item_detail_title are missing, the message names
      // article_share_btn.
      id = R.id.article_favorite_btn;
      ImageView articleFavoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleFavoriteBtn == null) {
        break missingId;
      }

      id = R.id.article_share_btn;
      ImageView articleShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleShareBtn == null) {
        break missingId;
      }

      id = R.id.article_textsize_btn;
      ImageView articleTextsizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleTextsizeBtn == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_section;
      TextViewCustomFont ueCmsItemDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailSection == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_title;
      TextViewCustomFont ueCmsItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups returned views; a non-LinearLayout root throws
      // ClassCastException here.
      return new AlbumDetailTitleCellBinding((LinearLayout) rootView, articleFavoriteBtn,
          articleShareBtn, articleTextsizeBtn, ueCmsItemDetailSection, ueCmsItemDetailTitle);
    }
    // Turns the id from the failed lookup into its full resource name, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
