/*
 * A two-argument function holding a PortadillaListFragment. It casts its arguments to
 * PaywallBannerView and Event, hands them to a static fragment method, and returns that method's
 * result.
 */
package it.rcs.corriere.views.home.fragment;

import io.piano.android.composer.model.Event;

import it.rcs.corriere.utils.piano.view.PaywallBannerView;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PortadillaListFragment$$ExternalSyntheticLambda5
    implements Function2 {
  public final /* synthetic */ PortadillaListFragment f$0;

  public /* synthetic */ PortadillaListFragment$$ExternalSyntheticLambda5(
      PortadillaListFragment portadillaListFragment) {
    this.f$0 = portadillaListFragment;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    return PortadillaListFragment.$r8$lambda$Xrywyf6_GG9ZVOidxHpKYwF5D8I(
        this.f$0, (PaywallBannerView) obj, (Event) obj2);
  }
}
