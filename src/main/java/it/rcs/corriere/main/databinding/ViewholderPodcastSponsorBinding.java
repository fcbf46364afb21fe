/*
 * Binds the viewholder_podcast_sponsor layout, whose root is a ConstraintLayout holding a TextView
 * and an ImageView. Both inflate overloads pass the inflated root to bind. bind finds the two
 * children by id and reuses the root as mainContainerView, then builds the instance, or throws a
 * NullPointerException naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ViewholderPodcastSponsorBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as mainContainerView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audible;

  @NonNull
  public final ImageView ivAudibile;

  @NonNull
  public final ConstraintLayout mainContainerView;

  private ViewholderPodcastSponsorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audible, @NonNull ImageView ivAudibile,
      @NonNull ConstraintLayout mainContainerView) {
    this.rootView = rootView;
    this.audible = audible;
    this.ivAudibile = ivAudibile;
    this.mainContainerView = mainContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params, so bind always receives the layout's root.
    // Attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_podcast_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastSponsorBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a missing iv_audibile view is reported by its own id
    // even when audible was found.
    missingId: {
      id = R.id.audible;
      TextView audible = ViewBindings.findChildViewById(rootView, id);
      if (audible == null) {
        break missingId;
      }

      id = R.id.iv_audibile;
      ImageView ivAudibile = ViewBindings.findChildViewById(rootView, id);
      if (ivAudibile == null) {
        break missingId;
      }

      // The root view itself is the main container
      ConstraintLayout mainContainerView = (ConstraintLayout) rootView;

      // The cast requires a ConstraintLayout root, which is also stored as mainContainerView.
      return new ViewholderPodcastSponsorBinding((ConstraintLayout) rootView, audible, ivAudibile,
          mainContainerView);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
