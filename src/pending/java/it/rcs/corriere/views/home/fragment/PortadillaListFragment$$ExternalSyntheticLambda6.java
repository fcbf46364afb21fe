/*
 * A one-argument function with no state that casts its argument to PaywallError and returns the
 * result of a static fragment method.
 */
package it.rcs.corriere.views.home.fragment;

import it.rcs.corriere.utils.piano.entities.PaywallError;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class PortadillaListFragment$$ExternalSyntheticLambda6
    implements Function1 {
  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    return PortadillaListFragment._lambda$launchPaywall$2((PaywallError) obj);
  }
}
