/*
 * Binds the notification settings screen's layout to typed references. inflate loads
 * R.layout.activity_notifications_setting and passes the root to bind. bind looks up six children
 * by id in order: a progress bar, a tab layout, a toolbar, two plain separator views and a
 * ViewPager. If any is absent, bind throws, naming the first missing id; otherwise it returns an
 * instance whose fields are all non-null and final.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.rcs.corriere.main.R;

public final class ActivityNotificationsSettingBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar notificationSettingPb;

  @NonNull
  public final TabLayout notificationSettingTabLayout;

  @NonNull
  public final Toolbar notificationSettingToolbar;

  /**
   * Kept as a plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View notificationSettingViewSep;

  @NonNull
  public final View notificationSettingViewSep2;

  @NonNull
  public final ViewPager notificationSettingViewpager;

  /**
   * Private; bind calls it only after all six lookups have returned views.
   */
  private ActivityNotificationsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar notificationSettingPb,
      @NonNull TabLayout notificationSettingTabLayout,
      @NonNull Toolbar notificationSettingToolbar, @NonNull View notificationSettingViewSep,
      @NonNull View notificationSettingViewSep2, @NonNull ViewPager notificationSettingViewpager) {
    this.rootView = rootView;
    this.notificationSettingPb = notificationSettingPb;
    this.notificationSettingTabLayout = notificationSettingTabLayout;
    this.notificationSettingToolbar = notificationSettingToolbar;
    this.notificationSettingViewSep = notificationSettingViewSep;
    this.notificationSettingViewSep2 = notificationSettingViewSep2;
    this.notificationSettingViewpager = notificationSettingViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the parent only supplies layout parameters, and
    // attaching happens through the addView below.
    View root = inflater.inflate(R.layout.activity_notifications_setting, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since addView is called on it when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Each failed lookup breaks out with id still holding the failing resource id, so later
    // lookups and the constructor are skipped. Example: if both separator views are absent, the
    // first break leaves id at notification_setting__view__sep, and that is the name in the
    // message.
    missingId: {
      id = R.id.notification_setting__pb;
      ProgressBar notificationSettingPb = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingPb == null) {
        break missingId;
      }

      id = R.id.notification_setting__tab_layout;
      TabLayout notificationSettingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingTabLayout == null) {
        break missingId;
      }

      id = R.id.notification_setting__toolbar;
      Toolbar notificationSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingToolbar == null) {
        break missingId;
      }

      id = R.id.notification_setting__view__sep;
      View notificationSettingViewSep = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingViewSep == null) {
        break missingId;
      }

      id = R.id.notification_setting__view__sep2;
      View notificationSettingViewSep2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingViewSep2 == null) {
        break missingId;
      }

      id = R.id.notification_setting__viewpager;
      ViewPager notificationSettingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingViewpager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all lookups succeed, so a wrong root
      // type fails with ClassCastException, not the missing-view message.
      return new ActivityNotificationsSettingBinding((ConstraintLayout) rootView,
          notificationSettingPb, notificationSettingTabLayout, notificationSettingToolbar,
          notificationSettingViewSep, notificationSettingViewSep2, notificationSettingViewpager);
    }
    // Converts the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
