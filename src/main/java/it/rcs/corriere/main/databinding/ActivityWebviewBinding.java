/*
 * Gives typed access to the activity_webview layout: a UEWebView for content and a RelativeLayout
 * used as the progress view. The inflate methods build R.layout.activity_webview, optionally
 * attach it, and hand the root to bind. bind looks up ue_webview_content, then
 * ue_webview_progress, and throws a NullPointerException naming the first one missing. The root
 * itself is exposed only through getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.UEWebView;

import it.rcs.corriere.main.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Web view type from the ue core editorial library, bound by id like any other child.
   */
  @NonNull
  public final UEWebView ueWebviewContent;

  @NonNull
  public final RelativeLayout ueWebviewProgress;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull UEWebView ueWebviewContent, @NonNull RelativeLayout ueWebviewProgress) {
    this.rootView = rootView;
    this.ueWebviewContent = ueWebviewContent;
    this.ueWebviewProgress = ueWebviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.ue_webview_content;
      UEWebView ueWebviewContent = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewContent == null) {
        break missingId;
      }

      // Searched only after the web view was found. If this view is absent, id is left as
      // R.id.ue_webview_progress.
      id = R.id.ue_webview_progress;
      RelativeLayout ueWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewProgress == null) {
        break missingId;
      }

      // The cast is checked only here, after both lookups, so a non-RelativeLayout root fails with
      // ClassCastException at construction.
      return new ActivityWebviewBinding((RelativeLayout) rootView, ueWebviewContent,
          ueWebviewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
