/*
 * Binds the onboarding screen's layout to three typed children: a close label, a steps label and a
 * ViewPager2. inflate loads R.layout.activity_onboarding and hands the root to bind. bind finds
 * each child by id in that order, then either constructs the binding or throws, naming the first
 * id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import it.rcs.corriere.main.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textSteps;

  @NonNull
  public final ViewPager2 viewPagerSteps;

  /**
   * Private; bind calls it only once all three lookups have returned non-null views.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textClose,
      @NonNull TextView textSteps, @NonNull ViewPager2 viewPagerSteps) {
    this.rootView = rootView;
    this.textClose = textClose;
    this.textSteps = textSteps;
    this.viewPagerSteps = viewPagerSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters, and inflation never attaches here. When
    // attachToParent is true, the addView below attaches the view, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // A failed lookup breaks out with id set to the failing resource id. Example: if text_steps
    // and view_pager_steps are both missing, the message names text_steps.
    missingId: {
      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_steps;
      TextView textSteps = ViewBindings.findChildViewById(rootView, id);
      if (textSteps == null) {
        break missingId;
      }

      id = R.id.view_pager_steps;
      ViewPager2 viewPagerSteps = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSteps == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, textClose, textSteps,
          viewPagerSteps);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
