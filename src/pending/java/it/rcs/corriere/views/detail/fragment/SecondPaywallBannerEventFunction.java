/*
 * Counterpart of PaywallBannerEventFunction that binds a fragment and a string but calls a
 * different static handler. The banner view and the event arrive as untyped arguments and are cast
 * before the call.
 */
package it.rcs.corriere.views.detail.fragment;

import io.piano.android.composer.model.Event;

import it.rcs.corriere.utils.piano.view.PaywallBannerView;

import kotlin.jvm.functions.Function2;

public final class SecondPaywallBannerEventFunction implements Function2 {
    public final NoticiaDetailFragment f$0;
    public final String f$1;

    public SecondPaywallBannerEventFunction(NoticiaDetailFragment noticiaDetailFragment, String str) {
        this.f$0 = noticiaDetailFragment;
        this.f$1 = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The string f$1, fixed when the object is built, sits between the fragment and the banner
        // view in the call.
        return NoticiaDetailFragment.$r8$lambda$5qrrF0rMXV8qNuKhmc125wwhYPk(this.f$0, this.f$1, (PaywallBannerView) obj, (Event) obj2);
    }
}
