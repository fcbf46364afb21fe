/*
 * Gives typed access to the noticias_app_widget layout: a LinearLayout root holding a logo, update
 * text, empty-state image, list, progress bar and refresh image. The inflate overloads produce the
 * tree and call bind. bind looks up all six children in order and either builds the binding or
 * throws for the first missing one. All fields are final, so a binding stays tied to the views it
 * was built from.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class NoticiasAppWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetAppLogo;

  @NonNull
  public final TextView widgetAppUpdateText;

  @NonNull
  public final ImageView widgetEmptyView;

  @NonNull
  public final ListView widgetListView;

  @NonNull
  public final ProgressBar widgetProgressView;

  @NonNull
  public final ImageView widgetRefreshView;

  private NoticiasAppWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView widgetAppLogo,
      @NonNull TextView widgetAppUpdateText, @NonNull ImageView widgetEmptyView,
      @NonNull ListView widgetListView, @NonNull ProgressBar widgetProgressView,
      @NonNull ImageView widgetRefreshView) {
    this.rootView = rootView;
    this.widgetAppLogo = widgetAppLogo;
    this.widgetAppUpdateText = widgetAppUpdateText;
    this.widgetEmptyView = widgetEmptyView;
    this.widgetListView = widgetListView;
    this.widgetProgressView = widgetProgressView;
    this.widgetRefreshView = widgetRefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiasAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give a standalone tree; its root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiasAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params, and attaching happens separately below.
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.noticias_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiasAppWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is overwritten before every lookup, breaking out of this block leaves it naming
    // the failed view. Success returns from inside the block, so the throw below is only reached
    // on failure.
    missingId: {
      // Children are searched below the root only. The logo is checked first, so it is reported
      // ahead of any later missing view.
      id = R.id.widget_app_logo;
      ImageView widgetAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppLogo == null) {
        break missingId;
      }

      id = R.id.widget_app_update_text;
      TextView widgetAppUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (widgetAppUpdateText == null) {
        break missingId;
      }

      id = R.id.widget_empty_view;
      ImageView widgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyView == null) {
        break missingId;
      }

      id = R.id.widget_list_view;
      ListView widgetListView = ViewBindings.findChildViewById(rootView, id);
      if (widgetListView == null) {
        break missingId;
      }

      id = R.id.widget_progress_view;
      ProgressBar widgetProgressView = ViewBindings.findChildViewById(rootView, id);
      if (widgetProgressView == null) {
        break missingId;
      }

      id = R.id.widget_refresh_view;
      ImageView widgetRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (widgetRefreshView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after all six
      // children were found.
      return new NoticiasAppWidgetBinding((LinearLayout) rootView, widgetAppLogo, widgetAppUpdateText,
          widgetEmptyView, widgetListView, widgetProgressView, widgetRefreshView);
    }
    // Reached only when a lookup failed. For example, a layout without the progress bar yields a
    // message ending in id/widget_progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
