/*
 * Holds typed references to the views of the viewholder_podcast_series_title layout, whose root is
 * a LinearLayout. There are four ImageView buttons, three TextViewCustomFont texts and the root,
 * which is reused as mainContainerView. Inflating through either inflate overload ends in bind,
 * which resolves each child by id in a fixed order. The lookup stops at the first child that is
 * absent and throws a NullPointerException naming it; otherwise bind passes all nine references to
 * the private constructor. Because the fields are final and set once, an instance always reflects
 * the hierarchy it was bound to.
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

public final class ViewholderPodcastSeriesTitleBinding implements ViewBinding {
  /**
   * The same object as mainContainerView; both fields are filled from rootView in bind.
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
  public final TextViewCustomFont episodes;

  @NonNull
  public final TextViewCustomFont genre;

  @NonNull
  public final LinearLayout mainContainerView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailTitle;

  private ViewholderPodcastSeriesTitleBinding(@NonNull LinearLayout rootView,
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
  public static ViewholderPodcastSeriesTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastSeriesTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater, so the returned view is always this layout's root,
    // ready for bind. The parent only influences layout params here, and it must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_podcast_series_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastSeriesTitleBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view about to be searched, so leaving the block reports
    // that view. For example, if all four buttons and episodes are present but genre is missing,
    // the genre id ends up in the message.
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
      // The lookup is typed, so the views behind the episodes and genre ids must be
      // TextViewCustomFont instances.
      TextViewCustomFont episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.genre;
      TextViewCustomFont genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      // The root view itself is the main container
      LinearLayout mainContainerView = (LinearLayout) rootView;

      // This lookup follows the mainContainerView cast, so a root that is not a LinearLayout fails
      // before the title lookup is reached.
      id = R.id.ue_cms_item_detail_title;
      TextViewCustomFont ueCmsItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, which is the same object as
      // mainContainerView.
      return new ViewholderPodcastSeriesTitleBinding((LinearLayout) rootView, articleFavoriteBtn,
          articleNotificationBtn, articleShareBtn, articleTextsizeBtn, episodes, genre,
          mainContainerView, ueCmsItemDetailTitle);
    }
    // Looks up the resource name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
