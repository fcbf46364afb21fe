/*
 * Binds the partners row layout, whose root LinearLayout holds a child LinearLayout with id
 * layout_partners. Inflation always happens detached and the view is added to the parent by hand
 * if asked, then bind looks up the child. A missing child stops binding with a
 * NullPointerException naming the absent id's resource name.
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

public final class PodcastPartnersRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPartners;

  private PodcastPartnersRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPartners) {
    this.rootView = rootView;
    this.layoutPartners = layoutPartners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPartnersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastPartnersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes root the inflated LinearLayout itself rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.podcast_partners_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastPartnersRowBinding bind(@NonNull View rootView) {
    LinearLayout layoutPartners = ViewBindings.findChildViewById(rootView, R.id.layout_partners);
    if (layoutPartners == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layout_partners);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the child was found; the root is cast to LinearLayout, so a root of
    // another type fails here.
    return new PodcastPartnersRowBinding((LinearLayout) rootView, layoutPartners);
  }
}
