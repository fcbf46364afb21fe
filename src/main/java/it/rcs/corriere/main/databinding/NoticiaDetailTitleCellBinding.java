/*
 * Binds the article title header from noticia_detail_title_cell: four action button ImageViews, a
 * header image, and section and title texts, all under a root LinearLayout. Both inflate overloads
 * reach bind, which fetches seven children by id in a fixed order and returns a holder with every
 * field set, or throws NullPointerException naming the resource id of the first child not found.
 * The four action button ids and the title id are the same ids the podcast genre header binding
 * looks up.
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

public final class NoticiaDetailTitleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleFavoriteBtn;

  @NonNull
  public final ImageView articleNotificationBtn;

  @NonNull
  public final ImageView articleShareBtn;

  @NonNull
  public final ImageView articleTextsizeBtn;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailSection;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  private NoticiaDetailTitleCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleFavoriteBtn, @NonNull ImageView articleNotificationBtn,
      @NonNull ImageView articleShareBtn, @NonNull ImageView articleTextsizeBtn,
      @NonNull ImageView headerImageView, @NonNull TextViewCustomFont ueCmsItemDetailSection,
      @NonNull TextViewCustomFont ueCmsItemDetailTitle) {
    this.rootView = rootView;
    this.articleFavoriteBtn = articleFavoriteBtn;
    this.articleNotificationBtn = articleNotificationBtn;
    this.articleShareBtn = articleShareBtn;
    this.articleTextsizeBtn = articleTextsizeBtn;
    this.headerImageView = headerImageView;
    this.ueCmsItemDetailSection = ueCmsItemDetailSection;
    this.ueCmsItemDetailTitle = ueCmsItemDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs to find the children; the parent is attached separately below.
    View root = inflater.inflate(R.layout.noticia_detail_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailTitleCellBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in declaration order; for example, if header_image_view and
    // ue_cms_item_detail_title are both absent, the four buttons pass, the fifth lookup breaks out
    // and the message names header_image_view.
    missingId: {
      id = R.id.article_favorite_btn;
      ImageView articleFavoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleFavoriteBtn == null) {
        break missingId;
      }

      id = R.id.article_notification_btn;
      ImageView articleNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleNotificationBtn == null) {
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

      // The header image is required like the buttons; a layout without it makes bind throw rather
      // than leave the field null.
      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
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

      // The root is cast to LinearLayout only here, after all seven children were found.
      return new NoticiaDetailTitleCellBinding((LinearLayout) rootView, articleFavoriteBtn,
          articleNotificationBtn, articleShareBtn, articleTextsizeBtn, headerImageView,
          ueCmsItemDetailSection, ueCmsItemDetailTitle);
    }
    // Reached only by a break, so id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
