/*
 * Connects a recommendation widget callback to a fragment: invoke() casts its argument to
 * RecommendedWidgetView and passes it, with the stored fragment, to a static handler whose return
 * value it passes back.
 */
package it.rcs.corriere.views.detail.fragment;

import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetView;

import kotlin.jvm.functions.Function1;

public final class RecommendedWidgetViewFunction implements Function1 {
    public final NoticiaDetailFragment f$0;

    public RecommendedWidgetViewFunction(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NoticiaDetailFragment.$r8$lambda$1z6c_odA2bENTQbczu3l44kKDKE(this.f$0, (RecommendedWidgetView) obj);
    }
}
