/*
 * Binds the ue_cell_flex_widget layout: a LinearLayout root holding a container, a header, an
 * icon, a link text, a title text and a progress bar. The inflate overloads inflate the layout
 * detached, attach it if asked, and delegate to bind. bind resolves each child by id in
 * declaration order and either returns a binding with all six set or throws naming the first
 * missing id, so a holder never has a null field.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellFlexWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerFlexWidget;

  @NonNull
  public final LinearLayout flexWidgetHeader;

  @NonNull
  public final ImageView flexWidgetIcon;

  @NonNull
  public final TextView flexWidgetLink;

  @NonNull
  public final TextView flexWidgetTitle;

  @NonNull
  public final ProgressBar progressFlexWidget;

  /**
   * The constructor receives children already checked non-null by bind. Since it is private and
   * bind is its only caller, bind is the way to build an instance.
   */
  private UeCellFlexWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerFlexWidget, @NonNull LinearLayout flexWidgetHeader,
      @NonNull ImageView flexWidgetIcon, @NonNull TextView flexWidgetLink,
      @NonNull TextView flexWidgetTitle, @NonNull ProgressBar progressFlexWidget) {
    this.rootView = rootView;
    this.containerFlexWidget = containerFlexWidget;
    this.flexWidgetHeader = flexWidgetHeader;
    this.flexWidgetIcon = flexWidgetIcon;
    this.flexWidgetLink = flexWidgetLink;
    this.flexWidgetTitle = flexWidgetTitle;
    this.progressFlexWidget = progressFlexWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFlexWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFlexWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the root for bind. Attaching is done afterwards, and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_flex_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFlexWidgetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters only for the error. For example, if both the icon and the progress bar are
      // missing, the lookup stops at flex_widget_icon and the message names that id, never
      // reaching the later checks.
      id = R.id.container_flex_widget;
      LinearLayout containerFlexWidget = ViewBindings.findChildViewById(rootView, id);
      if (containerFlexWidget == null) {
        break missingId;
      }

      id = R.id.flex_widget_header;
      LinearLayout flexWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetHeader == null) {
        break missingId;
      }

      id = R.id.flex_widget_icon;
      ImageView flexWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetIcon == null) {
        break missingId;
      }

      id = R.id.flex_widget_link;
      TextView flexWidgetLink = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetLink == null) {
        break missingId;
      }

      id = R.id.flex_widget_title;
      TextView flexWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexWidgetTitle == null) {
        break missingId;
      }

      id = R.id.progress_flex_widget;
      ProgressBar progressFlexWidget = ViewBindings.findChildViewById(rootView, id);
      if (progressFlexWidget == null) {
        break missingId;
      }

      return new UeCellFlexWidgetBinding((LinearLayout) rootView, containerFlexWidget,
          flexWidgetHeader, flexWidgetIcon, flexWidgetLink, flexWidgetTitle, progressFlexWidget);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
