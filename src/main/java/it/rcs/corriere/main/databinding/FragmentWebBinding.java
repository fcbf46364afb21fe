/*
 * Binds the fragment_web layout: a RelativeLayout root with a WebView and another RelativeLayout
 * found beneath it by ID. inflate inflates the layout detached and attaches it to the parent only
 * on request. It then hands the root to bind, which looks up both children and throws
 * NullPointerException naming the first one not found.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView ueWebContent;

  @NonNull
  public final RelativeLayout ueWebProgress;

  private FragmentWebBinding(@NonNull RelativeLayout rootView, @NonNull WebView ueWebContent,
      @NonNull RelativeLayout ueWebProgress) {
    this.rootView = rootView;
    this.ueWebContent = ueWebContent;
    this.ueWebProgress = ueWebProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      // The WebView is checked first, so if both views are absent the message names
      // ue_web_content.
      id = R.id.ue_web_content;
      WebView ueWebContent = ViewBindings.findChildViewById(rootView, id);
      if (ueWebContent == null) {
        break missingId;
      }

      id = R.id.ue_web_progress;
      RelativeLayout ueWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueWebProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after both lookups have passed.
      return new FragmentWebBinding((RelativeLayout) rootView, ueWebContent, ueWebProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
