/*
 * A Function1 with no state that casts its argument to PaywallError and returns the result of a
 * static NoticiaDetailFragment handler. No fragment instance is involved.
 */
package it.rcs.corriere.views.detail.fragment;

import it.rcs.corriere.utils.piano.entities.PaywallError;

import kotlin.jvm.functions.Function1;

public final class PaywallErrorFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NoticiaDetailFragment._lambda$launchPaywall$10((PaywallError) obj);
    }
}
