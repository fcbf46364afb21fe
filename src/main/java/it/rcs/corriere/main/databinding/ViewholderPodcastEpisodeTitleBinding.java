/*
 * Exposes the views of the viewholder_podcast_episode_title layout, whose root is a LinearLayout,
 * as final fields. These are four ImageView buttons and two TextViewCustomFont texts. Both inflate
 * overloads end in bind, which is also the entry point for an already inflated view. bind resolves
 * each child by id in a fixed order, stops at the first one that is missing and throws with its
 * name, and otherwise builds the instance through the private constructor. Unlike some sibling
 * layouts, this one exposes no mainContainerView field, so the root is reachable only through
 * getRoot.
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

public final class ViewholderPodcastEpisodeTitleBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; no other field refers to it.
   */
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
  public final TextViewCustomFont header;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  private ViewholderPodcastEpisodeTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleFavoriteBtn, @NonNull ImageView articleNotificationBtn,
      @NonNull ImageView articleShareBtn, @NonNull ImageView articleTextsizeBtn,
      @NonNull TextViewCustomFont header, @NonNull TextViewCustomFont ueCmsItemDetailTitle) {
    this.rootView = rootView;
    this.articleFavoriteBtn = articleFavoriteBtn;
    this.articleNotificationBtn = articleNotificationBtn;
    this.articleShareBtn = articleShareBtn;
    this.articleTextsizeBtn = articleTextsizeBtn;
    this.header = header;
    this.ueCmsItemDetailTitle = ueCmsItemDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastEpisodeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastEpisodeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned root is always this layout's
    // root and can be passed to bind. The parent still shapes the root's layout params, and it
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_podcast_episode_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastEpisodeTitleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so breaking out leaves id pointing at the missing view.
    // For example, if the three earlier buttons exist but article_textsize_btn does not, the
    // message names that id.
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

      id = R.id.header;
      // The lookup returns the requested type, here TextViewCustomFont, so the view behind the
      // header id must have that type.
      TextViewCustomFont header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_title;
      TextViewCustomFont ueCmsItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ViewholderPodcastEpisodeTitleBinding((LinearLayout) rootView,
          articleFavoriteBtn, articleNotificationBtn, articleShareBtn, articleTextsizeBtn, header,
          ueCmsItemDetailTitle);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
