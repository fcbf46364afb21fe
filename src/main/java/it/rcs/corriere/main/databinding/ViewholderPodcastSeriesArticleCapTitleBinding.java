/*
 * Collects the views of the viewholder_podcast_series_article_cap_title layout, whose root is a
 * LinearLayout, into final fields. Inflation through either inflate overload ends in bind, which
 * is also used for views inflated elsewhere. bind looks up five children by id in a fixed order
 * and treats the root itself as mainContainerView. It then builds the instance through the private
 * constructor, or throws a NullPointerException naming the first child it could not find.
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

public final class ViewholderPodcastSeriesArticleCapTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as mainContainerView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mainContainerView;

  /**
   * Typed only as View, so any view class can carry the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private ViewholderPodcastSeriesArticleCapTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout mainContainerView, @NonNull View separator,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainContainerView = mainContainerView;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastSeriesArticleCapTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastSeriesArticleCapTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for the root's layout params, so bind always gets this layout's own
    // root. Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_podcast_series_article_cap_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastSeriesArticleCapTitleBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, leaving the block early leaves id on the view
    // that was not found. For example, if icon and separator exist but subtitle does not, the
    // subtitle id is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root view itself is the main container
      LinearLayout mainContainerView = (LinearLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Both this cast and the earlier mainContainerView cast require the root to be a
      // LinearLayout.
      return new ViewholderPodcastSeriesArticleCapTitleBinding((LinearLayout) rootView, icon,
          mainContainerView, separator, subtitle, title, titleContainer);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
