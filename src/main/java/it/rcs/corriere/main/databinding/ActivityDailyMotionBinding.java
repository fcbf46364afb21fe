/*
 * Binds the activity_daily_motion layout, exposing the RelativeLayout root both through getRoot
 * and as containerView. It also holds one FrameLayout child, player_container_view, found by id.
 * The inflate overloads inflate the layout and pass its root to bind, which throws a
 * NullPointerException naming that id when the child is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivityDailyMotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final FrameLayout playerContainerView;

  private ActivityDailyMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerView, @NonNull FrameLayout playerContainerView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.playerContainerView = playerContainerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_motion, parent, false);
    // attach is left to this step so that bind gets the root; parent must not be null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyMotionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before the child is looked up.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.player_container_view;
      FrameLayout playerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (playerContainerView == null) {
        break missingId;
      }

      return new ActivityDailyMotionBinding((RelativeLayout) rootView, containerView,
          playerContainerView);
    }
    // With a single lookup, id here is always R.id.player_container_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
