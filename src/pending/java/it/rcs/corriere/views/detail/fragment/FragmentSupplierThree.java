/*
 * A Kotlin Function0 bound to one NoticiaDetailFragment: invoke() takes no input and returns
 * whatever its static fragment callback returns, computed again on each call.
 */
package it.rcs.corriere.views.detail.fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplierThree implements Function0 {
    public final NoticiaDetailFragment f$0;

    public FragmentSupplierThree(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return NoticiaDetailFragment.$r8$lambda$f1mrU7mXmKcBFKYGnL9xrMvQuKY(this.f$0);
    }
}
