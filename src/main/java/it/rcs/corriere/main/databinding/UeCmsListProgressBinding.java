/*
 * Wraps an inflated ue_cms_list_progress layout and holds typed references to its progress bar,
 * its custom-font text and its RelativeLayout root. Both inflate overloads create the layout
 * detached, add it to the parent only when asked, and then hand the root to bind. bind looks up
 * each child by id before building the instance. bind also works on a view inflated elsewhere, as
 * long as that view is a RelativeLayout containing both ids; otherwise it throws.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCmsListProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ueCmsItemProgressBar;

  @NonNull
  public final TextViewCustomFont ueCmsItemProgressText;

  /**
   * bind passes the root itself here, so this field and getRoot() refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout ueCmsItemProgressView;

  private UeCmsListProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ueCmsItemProgressBar,
      @NonNull TextViewCustomFont ueCmsItemProgressText,
      @NonNull RelativeLayout ueCmsItemProgressView) {
    this.rootView = rootView;
    this.ueCmsItemProgressBar = ueCmsItemProgressBar;
    this.ueCmsItemProgressText = ueCmsItemProgressText;
    this.ueCmsItemProgressView = ueCmsItemProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCmsListProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsListProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; the add happens below only on request, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ue_cms_list_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsListProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order, so when both ids are absent the error names the first one, the
      // progress bar.
      id = R.id.ue_cms_item_progress_bar;
      ProgressBar ueCmsItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemProgressBar == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_progress_text;
      TextViewCustomFont ueCmsItemProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemProgressText == null) {
        break missingId;
      }

      RelativeLayout ueCmsItemProgressView = (RelativeLayout) rootView;

      return new UeCmsListProgressBinding((RelativeLayout) rootView, ueCmsItemProgressBar,
          ueCmsItemProgressText, ueCmsItemProgressView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, e.g.
    // the text view's id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
