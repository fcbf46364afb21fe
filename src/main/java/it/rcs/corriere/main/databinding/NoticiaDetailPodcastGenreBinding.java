/*
 * Holds typed references to the podcast genre header layout: four ImageView action buttons, the
 * episodes, genre and title texts, and the root LinearLayout, exposed both as the root and as
 * mainContainerView. inflate builds the view tree from noticia_detail_podcast_genre and hands it
 * to bind, which looks up each child by id in a fixed order and either returns a fully populated
 * holder or throws NullPointerException naming the first id not found. Callers thus get either
 * every reference non-null or no object at all.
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

public final class NoticiaDetailPodcastGenreBinding implements ViewBinding {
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
  public final TextViewCustomFont episodes;

  @NonNull
  public final TextViewCustomFont genre;

  /**
   * Same object as the root; bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  private NoticiaDetailPodcastGenreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleFavoriteBtn, @NonNull ImageView articleNotificationBtn,
      @NonNull ImageView articleShareBtn, @NonNull ImageView articleTextsizeBtn,
      @NonNull TextViewCustomFont episodes, @NonNull TextViewCustomFont genre,
      @NonNull LinearLayout mainContainerView, @NonNull TextViewCustomFont ueCmsItemDetailTitle) {
    this.rootView = rootView;
    this.articleFavoriteBtn = articleFavoriteBtn;
    this.articleNotificationBtn = articleNotificationBtn;
    this.articleShareBtn = articleShareBtn;
    this.articleTextsizeBtn = articleTextsizeBtn;
    this.episodes = episodes;
    this.genre = genre;
    this.mainContainerView = mainContainerView;
    this.ueCmsItemDetailTitle = ueCmsItemDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailPodcastGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailPodcastGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent, which is what
    // bind must search; attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.noticia_detail_podcast_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailPodcastGenreBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id pointing at the
    // missing view; the order here decides which id is reported when several are absent, for
    // example with both the favorite and share buttons missing the message names
    // article_favorite_btn.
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

      id = R.id.episodes;
      TextViewCustomFont episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.genre;
      TextViewCustomFont genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      // The root doubles as the main container, so this step has no lookup and cannot break out; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout mainContainerView = (LinearLayout) rootView;

      id = R.id.ue_cms_item_detail_title;
      TextViewCustomFont ueCmsItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and mainContainerView refer to the
      // same view.
      return new NoticiaDetailPodcastGenreBinding((LinearLayout) rootView, articleFavoriteBtn,
          articleNotificationBtn, articleShareBtn, articleTextsizeBtn, episodes, genre,
          mainContainerView, ueCmsItemDetailTitle);
    }
    // Reached only through a break; converts the id recorded before the failing lookup into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
