/*
 * Gives typed access to the page_notification_config_section layout, whose root is a
 * NestedScrollView holding a description label, a RecyclerView and a separator view. The inflate
 * overloads create the tree and pass it to bind. bind takes the root itself as one of the fields,
 * then looks up the three children in order, either building the binding or throwing with the
 * first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class PageNotificationConfigSectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the same object as rootView. It is exposed under its own name because the root carries
   * this id.
   */
  @NonNull
  public final NestedScrollView inboxNestedScrollContainer;

  @NonNull
  public final TextView notPageLabelDescription;

  @NonNull
  public final RecyclerView notPageList;

  @NonNull
  public final View notificationSettingViewSep;

  private PageNotificationConfigSectionBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView inboxNestedScrollContainer,
      @NonNull TextView notPageLabelDescription, @NonNull RecyclerView notPageList,
      @NonNull View notificationSettingViewSep) {
    this.rootView = rootView;
    this.inboxNestedScrollContainer = inboxNestedScrollContainer;
    this.notPageLabelDescription = notPageLabelDescription;
    this.notPageList = notPageList;
    this.notificationSettingViewSep = notificationSettingViewSep;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageNotificationConfigSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params; the caller supplies them when it
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageNotificationConfigSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching happens in addView below. attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.page_notification_config_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageNotificationConfigSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root stands for this view instead of a lookup, because findChildViewById searches only
      // below the root. This entry can never be missing, but a root of another type throws
      // ClassCastException here, before any lookup runs.
      NestedScrollView inboxNestedScrollContainer = (NestedScrollView) rootView;

      // id is stored before each lookup, so a break leaves it naming the failed view. If the label
      // is missing, the list and separator are not checked.
      id = R.id.not_page__label__description;
      TextView notPageLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (notPageLabelDescription == null) {
        break missingId;
      }

      id = R.id.not_page__list;
      RecyclerView notPageList = ViewBindings.findChildViewById(rootView, id);
      if (notPageList == null) {
        break missingId;
      }

      id = R.id.notification_setting__view__sep;
      View notificationSettingViewSep = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingViewSep == null) {
        break missingId;
      }

      // Both the root argument and inboxNestedScrollContainer are the same view, passed twice to
      // fill two fields.
      return new PageNotificationConfigSectionBinding((NestedScrollView) rootView,
          inboxNestedScrollContainer, notPageLabelDescription, notPageList,
          notificationSettingViewSep);
    }
    // Only reached through a break. For example, a missing list produces a message ending in
    // id/not_page__list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
