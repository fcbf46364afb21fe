/*
 * Binds the viewholder_podcast_article_cap layout: a LinearLayout root, also exposed as
 * mainContainerView, and one nested LinearLayout. inflate produces the root and defers to bind.
 * bind requires article_cap_related under the root and otherwise throws with that id's name.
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

import it.rcs.corriere.main.R;

public final class ViewholderPodcastArticleCapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articleCapRelated;

  /**
   * Same reference as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout mainContainerView;

  private ViewholderPodcastArticleCapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleCapRelated, @NonNull LinearLayout mainContainerView) {
    this.rootView = rootView;
    this.articleCapRelated = articleCapRelated;
    this.mainContainerView = mainContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastArticleCapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastArticleCapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_podcast_article_cap, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the root was inflated unattached, so it is added only once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastArticleCapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.article_cap_related;
      // This is the one required lookup. The assignment fixes its type as LinearLayout, so a
      // different view type under this id throws ClassCastException.
      LinearLayout articleCapRelated = ViewBindings.findChildViewById(rootView, id);
      if (articleCapRelated == null) {
        break missingId;
      }

      LinearLayout mainContainerView = (LinearLayout) rootView;

      return new ViewholderPodcastArticleCapBinding((LinearLayout) rootView, articleCapRelated,
          mainContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
