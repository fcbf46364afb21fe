/*
 * Wraps the portadilla_widget_item layout, whose root is a WebView, and exposes that same WebView
 * both as getRoot and as portadillaWidgetWvContent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class PortadillaWidgetItemBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView portadillaWidgetWvContent;

  private PortadillaWidgetItemBinding(@NonNull WebView rootView,
      @NonNull WebView portadillaWidgetWvContent) {
    this.rootView = rootView;
    this.portadillaWidgetWvContent = portadillaWidgetWvContent;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; addView attaches it
    // afterwards when asked.
    View root = inflater.inflate(R.layout.portadilla_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaWidgetItemBinding bind(@NonNull View rootView) {
    // The check is explicit because there are no child lookups to fail on; a null root throws with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the content field is the root itself, cast to WebView, so a root of another
    // type throws ClassCastException.
    WebView portadillaWidgetWvContent = (WebView) rootView;

    return new PortadillaWidgetItemBinding((WebView) rootView, portadillaWidgetWvContent);
  }
}
