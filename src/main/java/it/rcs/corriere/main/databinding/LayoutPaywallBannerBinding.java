/*
 * Wraps layout_paywall_banner, whose root is a PaywallBannerView; the binding has no child views
 * and exposes only that root.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.piano.view.PaywallBannerView;

public final class LayoutPaywallBannerBinding implements ViewBinding {
  @NonNull
  private final PaywallBannerView rootView;

  private LayoutPaywallBannerBinding(@NonNull PaywallBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PaywallBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaywallBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaywallBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached only on request, so a null parent is only a problem when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_paywall_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaywallBannerBinding bind(@NonNull View rootView) {
    // With no lookups to touch rootView, a null root would otherwise pass the cast and be stored.
    // This check throws NullPointerException first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException, so bind accepts only a view whose class
    // is PaywallBannerView or a subclass of it.
    return new LayoutPaywallBannerBinding((PaywallBannerView) rootView);
  }
}
