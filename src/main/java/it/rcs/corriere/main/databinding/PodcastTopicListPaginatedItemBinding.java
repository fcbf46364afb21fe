/*
 * Wraps one inflated podcast_topic_list_paginated_item layout and holds typed references to its
 * divider image, tab strip and pager, so callers avoid repeated view lookups. Both inflate
 * overloads inflate the layout detached, optionally attach it, and then hand the root to bind.
 * bind resolves every child by id and either builds the holder or throws an exception naming the
 * id it could not find. The private constructor is reached only through bind, so every instance
 * has all three children non-null.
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

public final class PodcastTopicListPaginatedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private PodcastTopicListPaginatedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dividerBottom, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastTopicListPaginatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastTopicListPaginatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps attachment in one place; attachToParent
    // true requires a non-null parent, which then gets the root as its last child.
    View root = inflater.inflate(R.layout.podcast_topic_list_paginated_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastTopicListPaginatedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.divider_bottom;
      ImageView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new PodcastTopicListPaginatedItemBinding((ConstraintLayout) rootView, dividerBottom,
          tabLayout, viewPager);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
