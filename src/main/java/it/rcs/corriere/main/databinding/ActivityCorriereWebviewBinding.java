/*
 * Binds the activity_corriere_webview layout. An app bar, a toolbar, a WebView and a
 * RelativeLayout progress view are found by id, and the RelativeLayout root itself is exposed as
 * containerView. bind runs the lookups in order and throws a NullPointerException naming the first
 * id it does not find; otherwise every field is set. Both inflate overloads end in bind.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import it.rcs.corriere.main.R;

public final class ActivityCorriereWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView ueWebviewContent;

  @NonNull
  public final RelativeLayout ueWebviewProgress;

  private ActivityCorriereWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout containerView,
      @NonNull Toolbar toolbar, @NonNull WebView ueWebviewContent,
      @NonNull RelativeLayout ueWebviewProgress) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.containerView = containerView;
    this.toolbar = toolbar;
    this.ueWebviewContent = ueWebviewContent;
    this.ueWebviewProgress = ueWebviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorriereWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorriereWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that bind receives the inflated root. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_corriere_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorriereWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The app bar is checked before containerView is assigned, so a missing app bar is reported
      // before the root's type is tested by the cast.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; the cast at the
      // return repeats it on the same object.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ue_webview_content;
      WebView ueWebviewContent = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewContent == null) {
        break missingId;
      }

      id = R.id.ue_webview_progress;
      // The generic lookup result is cast to RelativeLayout on assignment, so a view of another
      // type with this id throws ClassCastException instead of the missing-view exception.
      RelativeLayout ueWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewProgress == null) {
        break missingId;
      }

      return new ActivityCorriereWebviewBinding((RelativeLayout) rootView, appBarLayout,
          containerView, toolbar, ueWebviewContent, ueWebviewProgress);
    }
    // id names the first lookup that returned null; for example, if only the WebView is missing,
    // this reports ue_webview_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
