/*
 * Lets Kotlin code pull a value from a NoticiaDetailFragment lazily: the result comes from a
 * static fragment method and is computed only when invoke() runs, not at construction.
 */
package it.rcs.corriere.views.detail.fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplierTwo implements Function0 {
    public final NoticiaDetailFragment f$0;

    public FragmentSupplierTwo(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return NoticiaDetailFragment.$r8$lambda$ad9eGKZ4KgiFwhu2XUXBxLlDvzs(this.f$0);
    }
}
