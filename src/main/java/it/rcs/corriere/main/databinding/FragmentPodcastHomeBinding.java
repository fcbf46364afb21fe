/*
 * Binds the podcast home layout: a ConstraintLayout root holding two divider images, a TabLayout
 * and a ViewPager2. Each inflate overload produces the view tree and passes it to bind. bind finds
 * the four children by id in a fixed order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.rcs.corriere.main.R;

public final class FragmentPodcastHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final ImageView dividerTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only through bind, after each view has been found and checked.
   */
  private FragmentPodcastHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerBottom, @NonNull ImageView dividerTop,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root rather than the parent, and
    // attaching is done by hand afterwards. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_podcast_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block means a lookup returned null, and id then still holds that
    // lookup's id for the error below.
    missingId: {
      id = R.id.divider_bottom;
      ImageView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      ImageView dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPodcastHomeBinding((ConstraintLayout) rootView, dividerBottom, dividerTop,
          tabLayout, viewPager);
    }
    // The message is the fixed prefix followed by the resource's full name, for example the
    // tab_layout entry when the TabLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
