/*
 * Feeds LiveData updates into a NoticiaDetailFragment: each emitted value is cast to LemondeState
 * and passed, with the fragment, to a static handler.
 */
package it.rcs.corriere.views.detail.fragment;

import androidx.lifecycle.Observer;

import it.rcs.corriere.data.manager.LemondeState;

public final class LemondeStateObserver implements Observer {
    public final NoticiaDetailFragment f$0;

    public LemondeStateObserver(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the observed source emits anything other than a
        // LemondeState. A null value passes through the cast.
        NoticiaDetailFragment.$r8$lambda$BgpIZAJcGgEXltqW8_iXCyWceEM(this.f$0, (LemondeState) obj);
    }
}
