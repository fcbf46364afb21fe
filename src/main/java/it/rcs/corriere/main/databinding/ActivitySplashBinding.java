/*
 * Gives typed access to the activity_splash layout: the root RelativeLayout, also exposed as
 * containerView, and the logo image. The inflate methods build R.layout.activity_splash,
 * optionally attach it, and pass the root to bind. bind looks up only the logo; if it is absent,
 * bind throws a NullPointerException with the logo's resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id; it is the root itself, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final ImageView logo;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // The cast runs before the logo lookup, so a root of another type fails with
      // ClassCastException rather than a missing-view error.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, containerView, logo);
    }
    // id can only be R.id.logo here, because it is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
