/*
 * Binds the corriere_paywall_banner_view layout, whose LinearLayout root holds five WebViews, to
 * final fields. Both inflate overloads funnel into bind, which finds each WebView by id in a fixed
 * order and throws with the resource name of the first id it cannot find; only when all five are
 * present is the binding built.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class CorrierePaywallBannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView homepageWebview;

  @NonNull
  public final WebView pianoPopupWebView;

  @NonNull
  public final WebView pianoWallWebView;

  @NonNull
  public final WebView pianoWebView;

  @NonNull
  public final WebView webViewVetrina;

  /**
   * Stores the five WebViews bind has already found; private, so a binding exists only for a tree
   * where all are present.
   */
  private CorrierePaywallBannerViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView homepageWebview, @NonNull WebView pianoPopupWebView,
      @NonNull WebView pianoWallWebView, @NonNull WebView pianoWebView,
      @NonNull WebView webViewVetrina) {
    this.rootView = rootView;
    this.homepageWebview = homepageWebview;
    this.pianoPopupWebView = pianoPopupWebView;
    this.pianoWallWebView = pianoWallWebView;
    this.pianoWebView = pianoWebView;
    this.webViewVetrina = webViewVetrina;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrierePaywallBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrierePaywallBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from the parent;
    // attaching, if asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.corriere_paywall_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrierePaywallBannerViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // A break from this block leaves id set to the lookup that just failed; for example, a layout
    // lacking piano_wall_web_view leaves id as R.id.piano_wall_web_view, since the two lookups
    // before it succeeded.
    missingId: {
      id = R.id.homepage_webview;
      WebView homepageWebview = ViewBindings.findChildViewById(rootView, id);
      if (homepageWebview == null) {
        break missingId;
      }

      id = R.id.piano_popup_web_view;
      WebView pianoPopupWebView = ViewBindings.findChildViewById(rootView, id);
      if (pianoPopupWebView == null) {
        break missingId;
      }

      id = R.id.piano_wall_web_view;
      WebView pianoWallWebView = ViewBindings.findChildViewById(rootView, id);
      if (pianoWallWebView == null) {
        break missingId;
      }

      id = R.id.piano_web_view;
      WebView pianoWebView = ViewBindings.findChildViewById(rootView, id);
      if (pianoWebView == null) {
        break missingId;
      }

      id = R.id.web_view_vetrina;
      WebView webViewVetrina = ViewBindings.findChildViewById(rootView, id);
      if (webViewVetrina == null) {
        break missingId;
      }

      // All five lookups succeeded here; the root is cast to LinearLayout, matching the return
      // type of getRoot.
      return new CorrierePaywallBannerViewBinding((LinearLayout) rootView, homepageWebview,
          pianoPopupWebView, pianoWallWebView, pianoWebView, webViewVetrina);
    }
    // Turns the failed id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
