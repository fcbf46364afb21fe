/*
 * Exposes a fragment-bound value as a Kotlin Function0: each invoke() runs a static
 * NoticiaDetailFragment method again and returns its result, with no caching between calls.
 */
package it.rcs.corriere.views.detail.fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplier implements Function0 {
    public final NoticiaDetailFragment f$0;

    public FragmentSupplier(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return NoticiaDetailFragment.$r8$lambda$0CuGhIheTfFH0RGdkHx765tBtzw(this.f$0);
    }
}
