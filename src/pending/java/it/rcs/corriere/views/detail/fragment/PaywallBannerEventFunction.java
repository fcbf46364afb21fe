/*
 * A Kotlin Function2 tied to a fragment and a string chosen at construction. invoke() casts its
 * two arguments to a PaywallBannerView and a Piano composer Event, then returns the static
 * handler's result.
 */
package it.rcs.corriere.views.detail.fragment;

import io.piano.android.composer.model.Event;

import it.rcs.corriere.utils.piano.view.PaywallBannerView;

import kotlin.jvm.functions.Function2;

public final class PaywallBannerEventFunction implements Function2 {
    public final NoticiaDetailFragment f$0;
    public final String f$1;

    public PaywallBannerEventFunction(NoticiaDetailFragment noticiaDetailFragment, String str) {
        this.f$0 = noticiaDetailFragment;
        this.f$1 = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The argument order is fixed: the first must be the banner view and the second the event,
        // or the casts throw ClassCastException.
        return NoticiaDetailFragment.$r8$lambda$w_UI_9qvf0VemwuP_CHdeN0XVzc(this.f$0, this.f$1, (PaywallBannerView) obj, (Event) obj2);
    }
}
